package com.brimevan.eventdrivermanagement.event.detail.vote.edit

import com.brimevan.eventdrivermanagement.network.response.DetailVote

/**
 * Callbacks from EditVotePresenter; showLoading and hideLoading bracket each request.
 */
interface EditVoteView {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
    fun showVoteItems(data: DetailVote)
    fun onEditSuccess()
}
