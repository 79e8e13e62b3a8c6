package com.brimevan.eventdrivermanagement.event.detail.vote.create

/**
 * Screen callbacks for vote submission. showLoading and hideLoading bracket each request.
 */
interface CreateVoteView {

    fun showError(message: String)
    fun showLoading()
    fun hideLoading()
    fun showSuccess()
}
