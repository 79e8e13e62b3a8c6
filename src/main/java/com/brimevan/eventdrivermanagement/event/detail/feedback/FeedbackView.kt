package com.brimevan.eventdrivermanagement.event.detail.feedback

import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse

/**
 * hideLoading2 starts each request and hideLoading ends it, whether it succeeds or fails.
 */
interface FeedbackView {
    fun showFeedbacks(historyFeedback: List<FeedbackHistoryResponse>)
    fun showError(errorMessage: String)
    fun hideLoading2()
    fun hideLoading()
    fun onFeedbackDeleted()
}
