package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * detail stays null when the "data" key is absent.
 */
data class DetailVoteResponse(
    @SerializedName("data")
    val detail: DetailVote? = null
) : BaseResponse()
