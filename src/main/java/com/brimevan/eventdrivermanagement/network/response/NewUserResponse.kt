package com.brimevan.eventdrivermanagement.network.response

/**
 * Callers read nothing from this body, only that the request succeeded.
 */
class NewUserResponse : BaseResponse()
