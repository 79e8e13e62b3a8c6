package com.brimevan.eventdrivermanagement.event.detail.vote.create

/**
 * Screen callbacks for vote submission. showLoading2 and hideLoading2 bracket each request.
 */
interface VoteView {

    fun showError(message: String)
    fun showLoading2()
    fun hideLoading2()
    fun showSuccess()
}
