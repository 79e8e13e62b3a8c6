/*
 * Callbacks VotePresenter uses to drive the vote screen's loading, list, errors and delete result.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote

import com.brimevan.eventdrivermanagement.network.response.VoteResponse

interface VoteView {
    fun showLoading()
    fun hideLoading()
    fun showVotes(data: List<VoteResponse.Vote>)
    fun showError(errorMessage: String)
    fun onVoteDeleted()
}
