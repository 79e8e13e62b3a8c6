package com.brimevan.eventdrivermanagement.event.detail.vote.edit

import com.brimevan.eventdrivermanagement.network.response.DetailVote

/**
 * Callbacks from EditVotePresenter; showLoading2 and hideLoading2 bracket each request.
 */
interface EditVoteView {
    fun showLoading2()
    fun hideLoading2()
    fun showError(errorMessage: String)
    fun showVoteItems(data: DetailVote)
    fun onEditSuccess()
}
