package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * data stays null when the key is absent, so callers must null-check it.
 */
data class UserDetailResponse(
    @SerializedName("data")
    val data: UserResponse? = null
) : BaseResponse()
