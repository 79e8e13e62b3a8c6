/*
 * Screen callbacks the create-feedback presenter drives during one submission.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.create

interface CreateFeedbackView {

    fun showLoading()

    fun hideLoading()

    fun onSubmitted()

    fun showError(errorMessage: String)
}
