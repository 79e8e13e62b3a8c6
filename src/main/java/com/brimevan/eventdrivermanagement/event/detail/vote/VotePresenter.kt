/*
 * Runs the vote list and delete requests for a VoteView, showing a loading state around each one
 * and passing results or error messages back to the view. Each request's disposable goes into one
 * CompositeDisposable, so dispose ends all of them together.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.VoteResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class VotePresenter(private val apiService: EventRepository, private val preference: AppPreferences, val view: VoteView) {

    private val disposables = CompositeDisposable()

    fun loadVotes(xs: String, eventId: String) {
        view.showLoading()

        val disposable = apiService.getListVote(xs, eventId,preference.userId, object : ApiCallback<VoteResponse> {
            override fun onSuccess(response: VoteResponse) {
                view.hideLoading()
                // A null votes list leaves the current rows unchanged, though loading is still
                // hidden.
                response.votes?.let { view.showVotes(it) }
            }

            override fun onFailure(error: ApiError) {
                view.showError(error.errorMessage)
                view.hideLoading()
            }
        })
        disposables.add(disposable)
    }

    fun deleteVote(id: String) {
        view.showLoading()

        val disposable = apiService.deleteVote(id, object : ApiCallback<Response<Void>> {
            override fun onSuccess(response: Response<Void>) {
                view.hideLoading()
                // The view decides what follows a delete; VoteActivity reloads the list.
                view.onVoteDeleted()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        })
        disposables.add(disposable)
    }

    fun dispose() {
        // After this, CompositeDisposable disposes any disposable added later straight away, so a
        // later loadVotes or deleteVote has no lasting request.
        disposables.dispose()
    }
}
