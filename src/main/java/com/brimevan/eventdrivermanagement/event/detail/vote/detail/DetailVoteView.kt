package com.brimevan.eventdrivermanagement.event.detail.vote.detail

import com.brimevan.eventdrivermanagement.network.response.DetailVote

/**
 * The screen contract for DetailVotePresenter; showLoading marks a request start.
 */
interface DetailVoteView {
    fun showLoading()
    fun hideLoading()
    fun showVoteData(data: DetailVote)
    fun showError(errorMessage: String)
    fun navigateHome()
}
