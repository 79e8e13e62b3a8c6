package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * detail defaults to null, so an absent key leaves no Info to read.
 */
data class DetailInformationResponse(
    @SerializedName("data")
    val detail: Info? = null
) : BaseResponse() {
    /**
     * Missing keys keep the 0 or empty-string defaults, and explicit nulls override them.
     */
    data class Info(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("body")
        val body: String? = "",

        @SerializedName("created_date")
        val createdDate: String? = "",

        @SerializedName("event")
        val event: String? = ""
    )
}
