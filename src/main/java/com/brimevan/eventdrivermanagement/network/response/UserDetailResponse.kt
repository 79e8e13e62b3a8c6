package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * user stays null when the key is absent, so callers must null-check it.
 */
data class UserDetailResponse(
    @SerializedName("data")
    val user: UserResponse? = null
) : BaseResponse()
