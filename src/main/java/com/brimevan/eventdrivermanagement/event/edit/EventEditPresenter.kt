/*
 * Drives an event-editing screen, where each public method shows the view's loading state, issues
 * one repository request, and in its callback hides loading and reports the result or error
 * message to the view. Edits go out in one of two forms, text fields only or the same text fields
 * plus an image part, both built from the map the view returns for its form. Every request's
 * disposable is kept in one shared composite so dispose can cancel all in-flight calls, after
 * which no new request should be started.
 */
package com.brimevan.eventdrivermanagement.event.edit

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.EventCategoryResponse
import com.brimevan.eventdrivermanagement.network.response.EventDetailResponse
import com.brimevan.eventdrivermanagement.network.response.EventResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Holds no state of its own besides the disposables; the repository, preferences and view are
 * supplied by the caller.
 */
class EventEditPresenter(
    private val apiService: EventRepository,
    private val preferences: AppPreferences,
    private val view: EventEditView
) {
    /**
     * Collects the disposable returned by every repository call; once disposed, anything added
     * later is disposed at once, so requests started after dispose are cancelled immediately.
     */
    private val disposables = CompositeDisposable()

    /**
     * Fetches the category list and hands the whole response to the view; on failure only the
     * error message is shown.
     */
    fun loadCategories() {
        view.showLoading()
        disposables.add(
            apiService.getListEventCategory(
                "1",
                object : ApiCallback<EventCategoryResponse> {
                    override fun onSuccess(value: EventCategoryResponse) {
                        view.hideLoading()
                        view.showCategories(value)
                    }

                    override fun onFailure(error: ApiError) {
                        view.hideLoading()
                        view.showError(error.errorMessage)
                    }
                }
            )
        )
    }

    fun updateEvent(idEvent: String) {
        view.showLoading()
        // Read once per call, so the request reflects the form as it is at the moment of
        // submission.
        val updateEventDetails = view.getFormValues()
        // Each of the thirteen keys is always sent: a key missing from the form map becomes an
        // empty text part through orEmpty, and any extra keys in the map are ignored.
        val params = HashMap<String, RequestBody>()
        params["title"] = RequestBodies.textBody(updateEventDetails["title"].orEmpty())
        params["event_date"] = RequestBodies.textBody(updateEventDetails["event_date"].orEmpty())
        params["organizer"] = RequestBodies.textBody(updateEventDetails["organizer"].orEmpty())
        params["category"] = RequestBodies.textBody(updateEventDetails["category"].orEmpty())
        params["location"] = RequestBodies.textBody(updateEventDetails["location"].orEmpty())
        params["latitude"] = RequestBodies.textBody(updateEventDetails["latitude"].orEmpty())
        params["longitude"] = RequestBodies.textBody(updateEventDetails["longitude"].orEmpty())
        params["user_id"] = RequestBodies.textBody(updateEventDetails["user_id"].orEmpty())
        params["is_event_session"] = RequestBodies.textBody(updateEventDetails["is_event_session"].orEmpty())
        params["total_participant"] = RequestBodies.textBody(updateEventDetails["total_participant"].orEmpty())
        params["is_question_answer_session"] = RequestBodies.textBody(
            updateEventDetails["is_question_answer_session"].orEmpty()
        )
        params["is_vote_session"] = RequestBodies.textBody(updateEventDetails["is_vote_session"].orEmpty())
        params["is_feedback_session"] = RequestBodies.textBody(updateEventDetails["is_feedback_session"].orEmpty())
        // No image part is sent on this path; success only triggers the view's success state and
        // does not pass the response on.
        disposables.add(
            apiService.editEventWithoutPhoto(
                idEvent,
                params,
                object : ApiCallback<EventResponse> {
                    override fun onSuccess(value: EventResponse) {
                        view.hideLoading()
                        view.showSuccess()
                    }

                    override fun onFailure(error: ApiError) {
                        view.hideLoading()
                        view.showError(error.errorMessage)
                    }
                }
            )
        )
    }

    /**
     * Builds the same thirteen text parts as updateEvent and adds the file as a multipart image,
     * sending both through editEvent; the file comes first here, while editEvent takes the id
     * first.
     */
    fun uploadEventPhoto(filePhoto: File, idEvent: String) {
        view.showLoading()
        val updateEventDetails = view.getFormValues()
        val params = HashMap<String, RequestBody>()
        params["title"] = RequestBodies.textBody(updateEventDetails["title"].orEmpty())
        params["event_date"] = RequestBodies.textBody(updateEventDetails["event_date"].orEmpty())
        params["organizer"] = RequestBodies.textBody(updateEventDetails["organizer"].orEmpty())
        params["category"] = RequestBodies.textBody(updateEventDetails["category"].orEmpty())
        params["location"] = RequestBodies.textBody(updateEventDetails["location"].orEmpty())
        params["latitude"] = RequestBodies.textBody(updateEventDetails["latitude"].orEmpty())
        params["longitude"] = RequestBodies.textBody(updateEventDetails["longitude"].orEmpty())
        params["user_id"] = RequestBodies.textBody(updateEventDetails["user_id"].orEmpty())
        params["is_event_session"] = RequestBodies.textBody(updateEventDetails["is_event_session"].orEmpty())
        params["total_participant"] = RequestBodies.textBody(updateEventDetails["total_participant"].orEmpty())
        params["is_question_answer_session"] = RequestBodies.textBody(
            updateEventDetails["is_question_answer_session"].orEmpty()
        )
        params["is_vote_session"] = RequestBodies.textBody(updateEventDetails["is_vote_session"].orEmpty())
        params["is_feedback_session"] = RequestBodies.textBody(updateEventDetails["is_feedback_session"].orEmpty())
        // The part is named "image" and carries the file's own name, so a file photo.jpg is sent
        // with filename photo.jpg.
        val body = MultipartBody.Part.createFormData("image", filePhoto.name, RequestBodies.imageBody(filePhoto))
        disposables.add(
            apiService.editEvent(
                idEvent,
                body,
                params,
                object : ApiCallback<EventResponse> {
                    override fun onSuccess(value: EventResponse) {
                        view.hideLoading()
                        view.showSuccess()
                    }

                    override fun onFailure(error: ApiError) {
                        view.hideLoading()
                        view.showError(error.errorMessage)
                    }
                }
            )
        )
    }

    /**
     * Sends xs and eventId together with the user id stored in preferences.
     */
    fun loadEventDetail(xs: String, eventId: String) {
        view.showLoading()
        disposables.add(
            apiService.getDetailEvent(
                xs,
                eventId,
                preferences.userId,
                object : ApiCallback<EventDetailResponse> {
                    override fun onSuccess(value: EventDetailResponse) {
                        view.hideLoading()
                        // A null event still clears the loading state but leaves the form
                        // unfilled, and no error is shown.
                        value.event?.let(view::showEventDetail)
                    }

                    override fun onFailure(error: ApiError) {
                        // Here the error is shown before loading is hidden, the reverse of the
                        // order in the other failure handlers.
                        view.showError(error.errorMessage)
                        view.hideLoading()
                    }
                }
            )
        )
    }

    /**
     * Disposes every tracked request, and because the composite stays disposed, any later call on
     * this presenter has its request disposed as soon as it is added.
     */
    fun dispose() {
        disposables.dispose()
    }
}
