/*
 * Turns SpeakerView actions into EventRepository calls and their callbacks back into view updates.
 * Every request's Disposable goes into one CompositeDisposable, so dispose cancels all in-flight
 * work at once.
 */
package com.brimevan.eventdrivermanagement.event.speaker

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.SpeakerConfigResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody

class SpeakerPresenter(
        private val apiService: EventRepository,
        private val preference: AppPreferences,
        val view: SpeakerView
) {
    private val compositeDisposable = CompositeDisposable()

    fun loadSpeakers(xs: String, eventId: String, limit: Int, page: Int){
        view.showLoading()

        val disposable = apiService.getListQuestionSpeaker(xs, eventId, limit, page, object : ApiCallback<SpeakerConfigResponse> {
            override fun onSuccess(response: SpeakerConfigResponse) {
                view.hideLoading()

                // A null data field leaves the current list untouched.
                response.data?.let { view.showSpeakers(it) }
            }

            // A failed load only hides the progress; no error reaches the view and the list stays
            // as it was.
            override fun onFailure(error: ApiError) {
                view.hideLoading()
            }
        })
        compositeDisposable.add(disposable)
    }

    fun updateSpeaker(speaker: String,
                      isEnabled: String,
                      eventId: String, userId: String) {
        // Each value becomes a text RequestBody under its own key; all four are non-null strings,
        // so every call sends all four parts.
        val params = HashMap<String, RequestBody>()
        params["speaker"] = RequestBodies.textBody(speaker)
        params["is_enabled"] = RequestBodies.textBody(isEnabled)
        params["event_id"] = RequestBodies.textBody(eventId)
        params["user_id"] = RequestBodies.textBody(userId)

        val disposable = apiService.speakerConfig(params, object : ApiCallback<SpeakerConfigResponse.Speaker> {
            override fun onSuccess(response: SpeakerConfigResponse.Speaker) {
                view.showAddSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.showError(error.errorMessage)
            }
        })

        compositeDisposable.add(disposable)
    }

    /**
     * Once disposed, the CompositeDisposable disposes anything added later right away, so the
     * presenter cannot be reused after this.
     */
    fun dispose() {
        compositeDisposable.dispose()
    }
}
