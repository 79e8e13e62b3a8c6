/*
 * Drives the feedback edit screen: it fetches a feedback form through EventRepository and sends
 * the edited form back as a multipart request. Each call shows the loading indicator, gives the
 * repository an ApiCallback that reports back to FeedbackEditView, and keeps the returned
 * disposable in one shared CompositeDisposable. Success delivers the loaded form or navigates to
 * the success screen. Any failure hides the loading indicator and shows the error message.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.edit

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.DataResponse
import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException
import retrofit2.Response

class FeedbackEditPresenter(private val apiService: EventRepository,
                            private val preference: AppPreferences,
                            private val view: FeedbackEditView) {

    /**
     * Collects the subscriptions started by both loadFeedback and updateFeedback, so they share
     * one owner.
     */
    private val disposables = CompositeDisposable()

    fun getView(): FeedbackEditView {
        return view
    }

    /**
     * Both outcomes hide the loading indicator first; a successful response's form is passed to
     * onFeedbackListLoaded.
     */
    fun loadFeedback(id: String, xs: String){
        view.showLoading()

        val disposable = apiService.getDetailFeedback(id, xs, object : ApiCallback<DataResponse> {
            override fun onSuccess(it: DataResponse) {
                getView().hideLoading()
                // A response whose data is null makes no view call besides hiding the loading
                // indicator.
                it.data?.let(getView()::onFeedbackListLoaded)
            }

            override fun onFailure(it: ApiError) {
                getView().hideLoading()
                getView().showError(it.errorMessage)
            }

        })

        disposables.add(disposable)
    }

    fun updateFeedback(idFeedback: String, title: String, totalQuestion: String, eventId: String, data: List<FeedbackHistoryResponse.FeedbackDetail>){
        view.showLoading()

        // Plain fields go in as named text parts. The user_id value comes from stored preferences,
        // not from the caller.
        val request = HashMap<String,RequestBody>()
        request["title"] = RequestBodies.textBody(title)
        request["total_question"] = RequestBodies.textBody(totalQuestion)
        request["event_id"] = RequestBodies.textBody(eventId)
        request["user_id"] = RequestBodies.textBody(preference.userId)
        // Each question adds its own four "[]" parts, so the i-th of each line up.
        val questions = ArrayList<MultipartBody.Part>()
        // For two questions this builds eight parts: title, body, category and mandatory for the
        // first question, then the same four for the second.
        data.forEachIndexed{ _, it ->
            run {
                // A null value is sent as an empty string, so no question loses its slot in any of
                // the four arrays.
                questions.add(MultipartBody.Part.createFormData("question_title[]", it.qTitle ?: ""))
                questions.add(MultipartBody.Part.createFormData("question_body[]", it.qBody ?: ""))
                questions.add(MultipartBody.Part.createFormData("question_category[]", it.qCategory ?: ""))
                questions.add(MultipartBody.Part.createFormData("question_is_mandatory[]", it.qIsMandatory ?: ""))
            }

        }

        // On success the loading indicator is hidden before navigating away; a status the server
        // refused with is shown as the failure it is.
        val disposable = apiService.submitEditFeedback(idFeedback, questions, request, object : ApiCallback<Response<Void>>{
            override fun onSuccess(it: Response<Void>) {
                // An HTTP error status still arrives here as a Response, so it is wrapped in
                // HttpException and passed through onFailure for the same hide-and-show-error
                // handling.
                if (!it.isSuccessful) return onFailure(ApiError(HttpException(it)))
                getView().hideLoading()
                getView().navigateToSuccess()
            }

            override fun onFailure(it: ApiError) {
                getView().hideLoading()
                getView().showError(it.errorMessage)
            }
        })

        disposables.add(disposable)
    }

    companion object {

    }
}
