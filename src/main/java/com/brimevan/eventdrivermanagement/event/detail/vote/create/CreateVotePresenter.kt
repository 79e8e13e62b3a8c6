/*
 * Sends a new vote to EventRepository as one multipart request. The fixed fields, including the
 * user id read from AppPreferences, go into a map of text bodies. The entered items become a list
 * of parts, and the numeric category decides what kind of parts they are. submitVote and
 * submitVoteWithImages build the same map and the same text and video parts. Only
 * submitVoteWithImages adds image file parts for category 2, and it calls addVotePhoto instead of
 * addVote. Every request's disposable is held until dispose() clears them.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.create

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.request.AddVoteData
import com.brimevan.eventdrivermanagement.network.response.VoteResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Presenter for creating a vote. It builds the multipart form from the entered items and reports
 * progress and outcome to CreateVoteView.
 */
class CreateVotePresenter(private val apiService: EventRepository,
                          private val preference: AppPreferences,
                          val view: CreateVoteView) {

    /**
     * Holds the disposable of each request from both submit methods, so dispose() can cancel them
     * together.
     */
    private val disposables = CompositeDisposable()

    fun submitVote(quantity: String, eventId: String, category: String, addVoteDataList: List<AddVoteData>?) {
        // Both callbacks call hideLoading, so every showLoading here is matched on success and
        // on failure.
        view.showLoading()
        // Keys are the form field names, and preference.userId is read on each call rather than at
        // construction.
        val params = HashMap<String, RequestBody>()
        params["quantity"] = RequestBodies.textBody(quantity)
        params["event_id"] = RequestBodies.textBody(eventId)
        params["category"] = RequestBodies.textBody(category)
        params["user_id"] = RequestBodies.textBody(preference.userId)

        val parts = mutableListOf<MultipartBody.Part>()
        val bodyArray = mutableListOf<MultipartBody.Part>()

        // A null list sends only params. category must parse as an Int, or toInt throws before any
        // request is made, and any value other than 1, 2 or 3 adds no parts.
        addVoteDataList?.let { dataList ->
            // 1 = text, 2 = photo, 3 = video
            when (category.toInt()) {
                1 -> {
                    // Each item adds a part under the same item_text[] name, in list order. A null
                    // text is sent as an empty string, so no slot is dropped: items "A" and null
                    // give item_text[]=A, then an empty item_text[].
                    dataList.forEach { data ->
                        val itemTextData = MultipartBody.Part.createFormData("item_text[]", data.itemText ?: "")
                        parts.add(itemTextData)
                    }
                }
                2 -> {
                    dataList.forEach { }
                }
                3 -> {
                    // Url and caption parts alternate, so two items give url1, caption1, url2,
                    // caption2. Nulls become empty strings, which keeps the n-th url paired with
                    // the n-th caption.
                    dataList.forEach { data ->
                        val videoData = MultipartBody.Part.createFormData("video_url[]", data.videoUrl ?: "")
                        parts.add(videoData)
                        val textItem = MultipartBody.Part.createFormData("video_caption[]", data.videoCaption ?: "")
                        parts.add(textItem)
                    }
                }
            }
        }
        // Both outcomes end the loading state first, and the view gets only ApiError's
        // errorMessage.
        val disposable = apiService.addVote(parts, params, object : ApiCallback<VoteResponse.Vote> {
            override fun onSuccess(response: VoteResponse.Vote) {
                view.hideLoading()
                view.showSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }

        })
        disposables.add(disposable)
    }

    fun submitVoteWithImages(quantity: String, eventId: String, category: String, addVoteDataList: List<AddVoteData>?) {
        view.showLoading()
        val params = HashMap<String, RequestBody>()
        params["quantity"] = RequestBodies.textBody(quantity)
        params["event_id"] = RequestBodies.textBody(eventId)
        params["category"] = RequestBodies.textBody(category)
        params["user_id"] = RequestBodies.textBody(preference.userId)

        val parts = mutableListOf<MultipartBody.Part>()

        addVoteDataList?.let { dataList ->
            when (category.toInt()) {
                1 -> {
                    dataList.forEach { data ->
                        parts.add(MultipartBody.Part.createFormData("item_text[]", data.itemText ?: ""))
                    }
                }
                2 -> {
                    // A slot whose photo was never picked sends no part.
                    dataList.filter { it.imageFile != null }.forEach { data ->
                        val requestFile = data.imageFile?.name
                        // Only items with a picked imageFile reach here. The file's name is used
                        // as the upload filename.
                        val part = MultipartBody.Part.createFormData("image[]", requestFile, RequestBodies.imageBody(data.imageFile!!))
                        parts.add(part)
                    }
                }
                3 -> {
                    // Each item adds its own url and caption parts, as in submitVote.
                    dataList.forEach { data ->
                        parts.add(MultipartBody.Part.createFormData("video_url[]", data.videoUrl ?: ""))
                        parts.add(MultipartBody.Part.createFormData("video_caption[]", data.videoCaption ?: ""))
                    }
                }
            }
        }
        val disposable = apiService.addVotePhoto(parts, params, object : ApiCallback<VoteResponse.Vote> {
            override fun onSuccess(response: VoteResponse.Vote) {
                view.hideLoading()
                view.showSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }

        })
        disposables.add(disposable)
    }

    fun dispose() {
        // clear() disposes every held request but leaves the container usable, so a later submit
        // on this presenter is still tracked.
        disposables.clear()
    }

    companion object {

    }
}
