package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * One feedback form under "data"; data stays null when the key is absent.
 */
data class DataResponse(
    @SerializedName("data")
    val data: FeedbackHistoryResponse? = null
) : BaseResponse()
