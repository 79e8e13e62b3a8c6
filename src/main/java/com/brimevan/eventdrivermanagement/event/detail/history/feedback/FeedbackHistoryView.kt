package com.brimevan.eventdrivermanagement.event.detail.history.feedback

import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse

/**
 * Implemented by the screen; the presenter's callbacks call these. showLoading and hideLoading
 * are always called as a pair.
 */
interface FeedbackHistoryView {

    fun showLoading()

    fun showFeedbackData(data: FeedbackHistoryResponse)

    fun showError(errorMessage: String)

    fun hideLoading()

    fun navigateToSuccess()
}
