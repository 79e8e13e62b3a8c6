package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * The body of a refused request, {"message": "..."}.
 */
data class ErrorResponse(
    @SerializedName("message")
    val message: String? = ""
) : BaseResponse()
