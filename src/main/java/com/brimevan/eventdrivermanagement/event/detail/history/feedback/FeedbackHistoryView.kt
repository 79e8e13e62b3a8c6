package com.brimevan.eventdrivermanagement.event.detail.history.feedback

import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse

/**
 * Implemented by the screen; the presenter's callbacks call these. showLoading2 and hideLoading2
 * are always called as a pair.
 */
interface FeedbackHistoryView {

    fun showLoading2()

    fun showFeedbackData(data: FeedbackHistoryResponse)

    fun showError(errorMessage: String)

    fun hideLoading2()

    fun navigateHome()
}
