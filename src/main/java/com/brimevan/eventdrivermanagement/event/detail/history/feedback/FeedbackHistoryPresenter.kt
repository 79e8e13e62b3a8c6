/*
 * Loads one feedback form and submits its answers through EventRepository, reporting only to the
 * FeedbackHistoryView it was built with. Each request shows loading before it starts and hides it
 * in both of its callbacks. Every request's Disposable goes into one CompositeDisposable, so
 * dispose ends them all at once. RxJava disposes anything added after that straight away.
 */
package com.brimevan.eventdrivermanagement.event.detail.history.feedback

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
import java.util.HashMap

class FeedbackHistoryPresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: FeedbackHistoryView
) {

    companion object

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * xs is passed through to getDetailFeedback2 unchanged, ahead of feedbackId.
     */
    fun fetchFeedback(xs: String, feedbackId: String) {
        view.showLoading()
        disposables.add(
                apiService.getDetailFeedback2(
                        xs,
                        feedbackId,
                        object : ApiCallback<DataResponse> {
                            override fun onSuccess(response: DataResponse) {
                                view.hideLoading()
                                // With null data the loading is hidden but nothing reaches the
                                // view, so the list keeps what it showed before.
                                response.data?.let { view.showFeedbackData(it) }
                            }

                            override fun onFailure(error: ApiError) {
                                // Here the message is shown before loading is hidden, the reverse
                                // of the order in submitFeedback.
                                view.showError(error.errorMessage)
                                view.hideLoading()
                            }
                        }))
    }

    /**
     * Sends the answers as text parts along with the stored user id. Loading is hidden before
     * either opening the success screen or showing the error.
     */
    fun submitFeedback(
        feedbackId: String,
        dataFeedback: MutableList<FeedbackHistoryResponse.FeedbackDetail>?
    ) {
        view.showLoading()

        val requestBody = HashMap<String, RequestBody>()
        // The "feedback" field carries the same form id that was used to load the answers.
        requestBody["feedback"] = RequestBodies.textBody(feedbackId)
        requestBody["user_id"] = RequestBodies.textBody(preference.userId)
        // A null list adds no answer parts. Each answer adds its own three "[]" parts, in order.
        val answers = ArrayList<MultipartBody.Part>()
        dataFeedback?.forEach {
            // Missing values become empty strings, so every answer still adds exactly three parts.
            // Two answers give six parts, and the nth question[], rating[] and text_answer[] stay
            // at matching positions.
            answers.add(MultipartBody.Part.createFormData("question[]", it.question ?: ""))
            answers.add(MultipartBody.Part.createFormData("rating[]", it.rating ?: ""))
            answers.add(MultipartBody.Part.createFormData("text_answer[]", it.textAnswer ?: ""))
        }

        disposables.add(
                apiService.submitHistoryFeedback(
                        answers,
                        requestBody,
                        object : ApiCallback<Response<Void>> {
                            // A status the server refused with is shown as the failure it is.
                            override fun onSuccess(response: Response<Void>) {
                                // Without the return, a refused response such as a 500 would also
                                // reach navigateToSuccess. Routed to onFailure instead, it hides
                                // loading once and shows the message built from the HttpException.
                                if (!response.isSuccessful) return onFailure(ApiError(HttpException(response)))
                                view.hideLoading()
                                view.navigateToSuccess()
                            }

                            override fun onFailure(error: ApiError) {
                                view.hideLoading()
                                view.showError(error.errorMessage)
                            }
                        }))
    }

    fun dispose() {
        disposables.dispose()
    }
}
