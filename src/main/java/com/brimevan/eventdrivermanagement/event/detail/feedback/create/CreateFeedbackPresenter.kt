/*
 * Builds one multipart request for a new feedback form and hands it to the repository. The title,
 * question count, event id and stored user id go in a map of text bodies, and each question adds
 * four repeated form parts. The view gets showLoading first, then hideLoading followed by either
 * onSubmitted or showError from the callback. The subscription the repository returns is kept in a
 * composite disposable.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.create

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.request.FeedbackData
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException
import retrofit2.Response

class CreateFeedbackPresenter constructor(
        private val apiService: EventRepository,
        private val preference: AppPreferences,
        val view: CreateFeedbackView) {

    companion object

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * With two items the list holds eight parts in the order title, body, category, mandatory,
     * title, body, and so on, so the n-th value under each array name belongs to the n-th item.
     */
    fun submitFeedback(title: String, totalQuestion: String, eventId: String, data: MutableList<FeedbackData>) {
        view.showLoading()
        var requestBodyMap = HashMap<String, RequestBody>()

        requestBodyMap["title"] = RequestBodies.textBody(title)
        requestBodyMap["total_question"] = RequestBodies.textBody(totalQuestion)
        requestBodyMap["event_id"] = RequestBodies.textBody(eventId)
        // The user id comes from stored preferences, not from the caller.
        requestBodyMap["user_id"] = RequestBodies.textBody(preference.userId)

        var partBodyMap = ArrayList<MultipartBody.Part>()
        for (item in data) {
            // A null field is sent as an empty string, so every item adds exactly four parts and
            // the four arrays stay the same length.
            partBodyMap.add(MultipartBody.Part.createFormData("question_title[]", item.qTitle
                    ?: ""))
            partBodyMap.add(MultipartBody.Part.createFormData("question_body[]", item.qBody
                    ?: ""))
            partBodyMap.add(MultipartBody.Part.createFormData("question_category[]", item.qCategory
                    ?: ""))
            partBodyMap.add(MultipartBody.Part.createFormData("question_is_mandatory[]", item.qIsMandatory
                    ?: ""))
        }

        val disposable = apiService.submitFeedback(partBodyMap, requestBodyMap, object : ApiCallback<Response<Void>> {
            // A status the server refused with comes here too, and is shown as the failure it is.
            override fun onSuccess(response: Response<Void>) {
                if (!response.isSuccessful) return onFailure(ApiError(HttpException(response)))
                view.hideLoading()
                view.onSubmitted()
            }

            // On failure the loading indicator is hidden and the error shown; onSubmitted is not
            // called.
            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        })

        disposables.add(disposable)
    }

}
