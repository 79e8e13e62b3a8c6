package com.brimevan.eventdrivermanagement.event.detail.rundown.edit

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.EditScheduleResponse
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import java.io.File

/**
 * Presenter for editing one rundown entry. Every request it starts is added to disposables, which
 * dispose() releases when the screen is destroyed.
 */
class RundownEditPresenter (
    private val apiService: EventRepository,
    private val view: EditRundownView
) {
    private val disposables = CompositeDisposable()

    companion object

    /**
     * Fetches the entry through getDetailRundown and passes it to showRundown. On failure the
     * loader is hidden and no error is shown.
     */
    fun loadRundown(id: String, xs: String){
        view.showLoading()
        val disposableDetailRundown =
            apiService.getDetailRundown(id, xs, object : ApiCallback<EditScheduleResponse> {
                override fun onSuccess(data: EditScheduleResponse) {
                    view.hideLoading()
                    view.showRundown(data)
                }
                override fun onFailure(error: ApiError) {
                    view.hideLoading()
                }
            })
        disposables.add(disposableDetailRundown)
    }

    fun updateRundownWithDocument(id: String,xs: String,mimeType: String?,documentFile : File?,extension: String) {
        view.showLoading()
        val formData = view.getFormData()
        // A form key that is absent is sent as an empty text part rather than left out, so the
        // request always carries all six fields.
        val textParams =
            hashMapOf(
                "title" to RequestBodies.textBody(formData["title"]?:""),
                "event_id" to RequestBodies.textBody(formData["event_id"]?:""),
                "start_time" to RequestBodies.textBody(formData["start_time"]?:""),
                "end_time" to RequestBodies.textBody(formData["end_time"]?:""),
                "speaker" to RequestBodies.textBody(formData["speaker"]?:""),
                "user_id" to RequestBodies.textBody(formData["user_id"]?:"")
            )
        // The part name is the file name with the extension appended, e.g. "rundown" + ".pdf"
        // gives "rundown.pdf". documentFile must be non-null: the !! throws before any request is
        // sent, while the loader is already showing.
        val documentPart = MultipartBody.Part.createFormData(
            "document",
            documentFile?.name + extension,
            RequestBodies.fileBody(mimeType ?: "", documentFile!!)
        )
        val disposable =
            apiService.putEditRundown(id, xs, documentPart, textParams, object : ApiCallback<EditScheduleResponse> {
                    // Success closes the screen and passes no data back.
                    override fun onSuccess(data: EditScheduleResponse) {
                        view.hideLoading()
                        view.closeScreen()
                    }

                    override fun onFailure(error: ApiError) {
                        view.hideLoading()
                        view.showError(error.errorMessage)
                    }
                })
        disposables.add(disposable)
    }

    /**
     * Sends the same six text fields as updateRundownWithDocument, but with no document part.
     */
    fun updateRundown(id: String, xs: String){
        view.showLoading()
        val formData = view.getFormData()
        val textParams =
            hashMapOf(
                "title" to RequestBodies.textBody(formData["title"]?:""),
                "event_id" to RequestBodies.textBody(formData["event_id"]?:""),
                "start_time" to RequestBodies.textBody(formData["start_time"]?:""),
                "end_time" to RequestBodies.textBody(formData["end_time"]?:""),
                "speaker" to RequestBodies.textBody(formData["speaker"]?:""),
                "user_id" to RequestBodies.textBody(formData["user_id"]?:"")
            )
        val disposable =
            apiService.putEditRundownWhitoutFile(id,xs,textParams, object : ApiCallback<EditScheduleResponse> {
                override fun onSuccess(data: EditScheduleResponse) {
                    view.hideLoading()
                    view.closeScreen()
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
