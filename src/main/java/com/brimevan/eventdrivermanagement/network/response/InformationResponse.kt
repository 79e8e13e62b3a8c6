/*
 * Parses a list of information items from the data key into Info entries, alongside what
 * BaseResponse contributes.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * Equality ignores everything inherited from BaseResponse and compares only the information list.
 */
data class InformationResponse (
        @SerializedName("data") val information: List<Info>? = listOf()
): BaseResponse() {
    /**
     * One information item; every property is nullable, defaulting to zero or an empty string.
     */
    data class Info(
            @SerializedName("id") val id: Int? = 0,
            @SerializedName("title") val title: String? = "",
            @SerializedName("body") val body: String? = "",
            @SerializedName("created_date") val createdDate: String? = "",
            @SerializedName("event") val event: String? = ""
    )
}
