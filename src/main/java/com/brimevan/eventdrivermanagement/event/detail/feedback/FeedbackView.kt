package com.brimevan.eventdrivermanagement.event.detail.feedback

import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse

/**
 * showLoading starts each request and hideLoading ends it, whether it succeeds or fails.
 */
interface FeedbackView {
    fun showFeedbacks(historyFeedback: List<FeedbackHistoryResponse>)
    fun showError(errorMessage: String)
    fun showLoading()
    fun hideLoading()
    fun onFeedbackDeleted()
}
