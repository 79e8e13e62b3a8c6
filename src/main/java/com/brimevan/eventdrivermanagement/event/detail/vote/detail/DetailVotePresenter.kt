/*
 * Runs the two network calls of the vote detail screen, loading a vote and submitting one answer,
 * and reports each outcome to DetailVoteView. Every call shows loading first and hides it in both
 * callbacks. Each returned disposable joins one CompositeDisposable, which dispose clears.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.detail

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.DetailVoteResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody
import retrofit2.Response

class DetailVotePresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: DetailVoteView
){

    private val disposables =  CompositeDisposable()

    fun loadVoteResults(xs: String, voteId: String){
        view.showLoading()
        val disposable = apiService.getDetailVote(xs, voteId, object: ApiCallback<DetailVoteResponse>{
            override fun onSuccess(response: DetailVoteResponse) {
                view.hideLoading()
                // A response with a null detail hides loading and shows nothing, with no error.
                response.detail?.let { view.showVoteData(it) }
            }

            override fun onFailure(error: ApiError) {
                view.showError(error.errorMessage)
                view.hideLoading()
            }
        })
        disposables.add(disposable)

    }


    fun submitVote(voteId: String, optionId: String){
        view.showLoading()
        // The answer goes under the array key "answer[]" even though only one option is sent.
        // user_id comes from stored preferences.
        val params: MutableMap<String, RequestBody> = HashMap()
        params["vote"] = RequestBodies.textBody(voteId)
        params["user_id"] = RequestBodies.textBody(preference.userId)
        params["answer[]"] = RequestBodies.textBody(optionId)
        val disposable = apiService.submitVote(params, object: ApiCallback<Response<Void>>{
            override fun onSuccess(response: Response<Void>) {
                view.hideLoading()
                // The Response body is not read here, so any onSuccess call navigates home.
                view.navigateHome()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        })
        disposables.add(disposable)
    }



    fun dispose(){
        // clear, unlike CompositeDisposable.dispose, leaves the container usable for later
        // requests.
        disposables.clear()
    }

    companion object {

    }


}
