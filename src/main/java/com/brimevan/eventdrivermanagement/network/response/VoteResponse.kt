/*
 * Maps a response whose "data" array lists votes, each read into Vote. The wrapper also carries
 * the "xs" field inherited from BaseResponse.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

data class VoteResponse(
    @SerializedName("data")
    val votes: List<Vote>? = listOf()
) : BaseResponse() {
    /**
     * quantity and userId are strings, not numbers, so arithmetic or numeric comparisons must
     * parse them first. desc_category is a separate string kept beside category.
     */
    data class Vote(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("category")
        val category: String? = "",

        @SerializedName("quantity")
        val quantity: String? = "",

        @SerializedName("event")
        val event: String? = "",

        @SerializedName("user_id")
        val userId: String? = "",

        @SerializedName("created_date")
        val createdDate: String? = "",

        @SerializedName("desc_category")
        val descCategory: String? = ""
    )
}
