/*
 * Runs the network calls behind the question screen: loading an event's speakers and submitting a
 * question. Each call shows the view's loader first, hides it in both callbacks, and is added to
 * one CompositeDisposable that dispose() clears. Results and errors reach the screen only through
 * SendMessageView.
 */
package com.brimevan.eventdrivermanagement.event.detail.sendmessage

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.BaseResponse
import com.brimevan.eventdrivermanagement.network.response.SpeakerResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class SendMessagePresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: SendMessageView
) {
    private val disposables = CompositeDisposable()
    fun loadSpeakers(eventId: String) {
        view.showLoading()
        // The first argument is always the literal "1"; if the response has null speakers, the
        // loader is hidden and the view's list is left unchanged.
        disposables.add(apiService.getListSpeaker("1", eventId, object : ApiCallback<SpeakerResponse> {
            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }

            override fun onSuccess(data: SpeakerResponse) {
                view.hideLoading()
                data.speakers?.apply {
                    view.showSpeakers(this)
                }
            }
        }))
    }

    fun sendMessage(name: String, body: String, eventId: String) {
        view.showLoading()
        // The user id is read from preferences, not from the view; all four fields are sent as
        // text parts.
        val params =
            hashMapOf(
                "event_id" to RequestBodies.textBody(eventId),
                "user_id" to RequestBodies.textBody(preference.userId),
                "body" to RequestBodies.textBody(body),
                "speaker" to RequestBodies.textBody(name)
            )
        disposables.add(
            apiService.submitQuestion(params, object : ApiCallback<BaseResponse> {
                override fun onSuccess(data: BaseResponse) {
                    view.hideLoading()
                    view.showSentMessage()
                }

                override fun onFailure(error: ApiError) {
                    view.showError(error.errorMessage)
                    view.hideLoading()
                }

            })
        )
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it afterwards right away, so the
     * presenter cannot be reused after this call.
     */
    fun dispose() {
        disposables.dispose()
    }
}
