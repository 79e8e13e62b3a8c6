/*
 * Fetches one event's detail for the current user and drives an EventDetailView through its
 * loading, result and error states. Each request's disposable goes into one CompositeDisposable,
 * so dispose() cancels any request still pending when the screen ends.
 */
package com.brimevan.eventdrivermanagement.event.detail

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EventDetailResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class EventDetailPresenter (private val apiService: EventRepository, private val preference: AppPreferences, val view: EventDetailView){

    private val disposables = CompositeDisposable()

    fun dispose() {
        disposables.dispose()
    }

    fun loadEventDetail(xs : String, eventId : String) {
        view.showLoading()

        val disposable = apiService.getDetailEvent(xs, eventId, preference.userId, object : ApiCallback<EventDetailResponse> {
            override fun onSuccess(response: EventDetailResponse) {
                view.hideLoading()

                // A success with a null event only hides the loading indicator, so the view gets
                // neither an event nor an error.
                response.event?.let {
                    view.showEvent(it)
                }

            }
            override fun onFailure(error : ApiError) {
                view.showError(error.errorMessage)
                view.hideLoading()
            }
        })
        // Once dispose() has run, the composite disposes anything added to it at once, so a load
        // started afterwards is cancelled.
        disposables.add(disposable)
    }

}
