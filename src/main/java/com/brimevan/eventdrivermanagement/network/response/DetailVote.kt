package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * category is "1" (text), "2" (photo) or "3" (video) and is parsed with toInt(), so it is never
 * null; voteDetails holds the options in order.
 */
data class DetailVote(
    @SerializedName("category")
    val category: String = "",

    @SerializedName("vote_detail")
    val voteDetails: MutableList<VoteDetail> = mutableListOf()
) {
    data class VoteDetail(
        @SerializedName("item_id")
        val itemId: Int? = 0,

        @SerializedName("item_text")
        val itemText: String? = "",

        @SerializedName("image")
        val image: String? = "",

        @SerializedName("video_url")
        val videoUrl: String? = "",

        @SerializedName("video_caption")
        val videoCaption: String? = ""
    )
}
