package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * Participant suggestions under "data"; only the email of each is read.
 */
data class EmailListResponse(
    @SerializedName("data")
    val emails: List<Email>? = listOf()
) : BaseResponse() {
    data class Email(
        @SerializedName("email")
        val email: String? = ""
    )
}
