package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * The meeting purposes (work units) under "data".
 */
data class PurposeResponse(
    @SerializedName("data")
    val data: List<Purpose>? = listOf()
) : BaseResponse() {
    data class Purpose(
        @SerializedName("body")
        val body: String? = ""
    )
}
