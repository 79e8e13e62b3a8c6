package com.brimevan.eventdrivermanagement.event.detail.feedback.create

/**
 * Callbacks for the create screen. onSubmitted is called only after a successful submit.
 */
interface CreateFeedbackView {

    fun showLoading2()

    fun hideLoading2()

    fun onSubmitted()

    fun showError(errorMessage: String)
}
