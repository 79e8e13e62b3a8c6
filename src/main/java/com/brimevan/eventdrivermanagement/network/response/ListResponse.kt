package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * The feedback forms of an event under "data".
 */
data class ListResponse(
    @SerializedName("data")
    val data: List<FeedbackHistoryResponse>? = listOf()
) : BaseResponse()
