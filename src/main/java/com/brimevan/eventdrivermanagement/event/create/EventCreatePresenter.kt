/*
 * Drives the create-event screen by fetching event categories and submitting a new event as a
 * multipart upload through EventRepository, reporting each outcome back to EventCreateView. Every
 * request calls showLoading first, and both the success and failure callbacks call hideLoading
 * before they show categories, success or the error message. The form values come from
 * view.getFormData() and are sent as text parts beside one image file part. Each returned
 * disposable is kept in one CompositeDisposable, so dispose() cancels whatever is still in flight.
 */
package com.brimevan.eventdrivermanagement.event.create

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.EventCategoryResponse
import com.brimevan.eventdrivermanagement.network.response.EventResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.HashMap

class EventCreatePresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: EventCreateView
    ) {

    /**
     * Holds every request started here; once it is disposed, RxJava's CompositeDisposable disposes
     * anything added later straight away, so no request started after dispose() can run.
     */
    private val disposables = CompositeDisposable()

    companion object{}

    fun loadCategories(){

        view.showLoading()

        val disposable = apiService.getListEventCategory("1", object : ApiCallback<EventCategoryResponse> {
            override fun onSuccess(response: EventCategoryResponse) {
                view.hideLoading()

                view.showCategories(response)
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()

                view.showError(error.errorMessage)
            }
        })

        disposables.add(disposable)
    }

    fun createEvent(filePhoto: File){

        view.showLoading()

        // Read once at submit time; the map must use exactly the keys looked up below.
        val data = view.getFormData()


        val params = HashMap<String, RequestBody>()
        // A key missing from the form map is sent as an empty text part rather than left out; for
        // example, with no "latitude" entry the request still carries latitude set to "".
        params["title"] = RequestBodies.textBody(data["title"] ?: "")
        params["event_date"] = RequestBodies.textBody(data["event_date"] ?: "")
        params["organizer"] = RequestBodies.textBody(data["organizer"] ?: "")
        params["category"] = RequestBodies.textBody(data["category"] ?: "")
        params["location"] = RequestBodies.textBody(data["location"] ?: "")
        params["latitude"] = RequestBodies.textBody(data["latitude"] ?: "")
        params["longitude"] = RequestBodies.textBody(data["longitude"] ?: "")
        params["user_id"] = RequestBodies.textBody(data["user_id"] ?: "")
        params["is_event_session"] = RequestBodies.textBody(data["is_event_session"] ?: "")
        params["total_participant"] = RequestBodies.textBody(data["total_participant"] ?: "")
        params["is_question_answer_session"] = RequestBodies.textBody(data["is_question_answer_session"] ?: "")
        params["is_vote_session"] = RequestBodies.textBody(data["is_vote_session"] ?: "")
        params["is_feedback_session"] = RequestBodies.textBody(data["is_feedback_session"] ?: "")

        // The photo goes under the "image" form field, with the file's own name as the upload
        // name.
        val filePart = MultipartBody.Part.createFormData("image",
            filePhoto.name, RequestBodies.imageBody(filePhoto))

        val disposable = apiService.addEvent(filePart, params, object : ApiCallback<EventResponse> {
            override fun onSuccess(response: EventResponse) {
                view.hideLoading()

                view.showCreateSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()

                view.showError(error.errorMessage)
            }
        })

        disposables.add(disposable)

    }

    fun dispose() {
        disposables.dispose()
    }
}
