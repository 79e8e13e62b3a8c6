/*
 * Turns the activity's form into a multipart request and reports the outcome back through
 * CreateRundownView. Each submit shows loading, pulls the fields with collectFormData, wraps each
 * one as a text part and hands them to the repository; the document variant adds a file part named
 * "document". Both callbacks hide loading first, then either close the view or show the error
 * message. Each request's disposable goes into one CompositeDisposable, which dispose clears when
 * the activity is destroyed.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.create

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.EventScheduleResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class CreateRundownPresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: CreateRundownView,
) {
    companion object {

    }
    /**
     * After dispose, RxJava disposes at once any request that is later added here.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    fun submitWithoutDocument() {
        view.showLoading()

        val formData = view.collectFormData()
        // A key missing from the form map is sent as an empty text part instead of failing.
        val eventPart =  hashMapOf<String, RequestBody>(
            "title" to RequestBodies.textBody(
                formData["title"].orEmpty()),
            "event_id" to RequestBodies.textBody(
                formData["event_id"].orEmpty()),
            "start_time" to RequestBodies.textBody(
                formData["start_time"].orEmpty()),
            "end_time" to RequestBodies.textBody(
                formData["end_time"].orEmpty()),
            "speaker" to RequestBodies.textBody(
                formData["speaker"].orEmpty()),
            "user_id" to RequestBodies.textBody(
                formData["user_id"].orEmpty()))


        val disposable = apiService.addRundownWithoutFile(
            eventPart,
            object : ApiCallback<EventScheduleResponse.Schedule> {
                override fun onSuccess(response: EventScheduleResponse.Schedule) {

                    view.hideLoading()
                    view.closeView()
                }

                override fun onFailure(error: ApiError) {
                    view.hideLoading()

                    view.showError(error.errorMessage)
                }
            })
        disposables.add(disposable)
    }
    fun submitWithDocument(
        mimeType: String?,
        selectedFile: File?,
        fileExtension: String,
    ) {
        view.showLoading()

        val formData = view.collectFormData()
        val eventPart = hashMapOf<String, RequestBody>(
            "title" to RequestBodies.textBody(
                formData["title"].orEmpty()),
            "event_id" to RequestBodies.textBody(
                formData["event_id"].orEmpty()),
            "start_time" to RequestBodies.textBody(
                formData["start_time"].orEmpty()),
            "end_time" to RequestBodies.textBody(
                formData["end_time"].orEmpty()),
            "speaker" to RequestBodies.textBody(
                formData["speaker"].orEmpty()),
            "user_id" to RequestBodies.textBody(
                formData["user_id"].orEmpty()))
        // The part's file name is the file's name with fileExtension appended. selectedFile!!
        // throws on null, and the activity only calls this after a file has been picked.
        val fileName = "${selectedFile?.name}${fileExtension}"
        val filePart = MultipartBody.Part.createFormData(
            "document",
            fileName,
            RequestBodies.fileBody(mimeType ?: "", selectedFile!!)
        )
        val disposable = apiService.addRundown(
            filePart,
            eventPart,
            object : ApiCallback<EventScheduleResponse.Schedule> {
                override fun onSuccess(response: EventScheduleResponse.Schedule) {

                    view.hideLoading()
                    view.closeView()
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
