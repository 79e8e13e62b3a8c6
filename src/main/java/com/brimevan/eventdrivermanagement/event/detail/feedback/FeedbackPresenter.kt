/*
 * Loads and deletes feedback entries for the event and user stored in AppPreferences, and reports
 * progress and results to a FeedbackView. Every request's disposable goes into one
 * CompositeDisposable, which dispose() clears when the activity ends.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.ListResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class FeedbackPresenter(private val apiService: EventRepository, private val preference: AppPreferences, val view: FeedbackView) {

    private val disposables = CompositeDisposable()

    fun dispose() {
        disposables.dispose()
    }

    fun loadFeedbacks(xs : String) {
        view.showLoading()
        val disposable = apiService.getListFeedback(xs, preference.eventId, preference.userId, object : ApiCallback<ListResponse> {
            override fun onSuccess(response: ListResponse) {
                view.hideLoading()

                // When data is null, the view keeps the list it already shows and gets no error.
                response.data?.let { view.showFeedbacks(it) }
            }
            override fun onFailure(error : ApiError) {
                view.showError(error.errorMessage)
                view.hideLoading()
            }
        })
        disposables.add(disposable)
    }

    /**
     * Only the feedback id is sent. Neither the event id nor the user id goes with the delete.
     */
    fun deleteFeedback(id: String) {
        view.showLoading()
        val disposable = apiService.deleteFeedback(id, object : ApiCallback<Response<Void>> {
            override fun onSuccess(response: Response<Void>) {
                view.hideLoading()
                view.onFeedbackDeleted()
            }

            // A failed delete only hides the loading indicator. No error is shown and
            // onFeedbackDeleted is not called, so the list stays as it was.
            override fun onFailure(error: ApiError) {
                view.hideLoading()
            }
        })
        disposables.add(disposable)
    }

}
