/*
 * Loads a vote's items for editing and sends the edited items back, reporting to EditVoteView.
 * Both senders build the same four text fields, quantity, event_id, category and user_id. They
 * also build a list of multipart parts whose content depends on the category parsed as an Int: 1
 * adds item texts and 3 adds url and caption pairs, while 2 adds image parts only in
 * submitVoteForm. submitVoteMultipart sends through editVote and submitVoteForm through
 * editVotePhoto. Each call shows loading first, hides it in both callbacks and stores its
 * disposable in a CompositeDisposable that dispose clears.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.edit

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.request.AddVoteData
import com.brimevan.eventdrivermanagement.network.response.DetailVote
import com.brimevan.eventdrivermanagement.network.response.DetailVoteResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditVotePresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: EditVoteView
) {

    private val disposables = CompositeDisposable()

    fun loadVoteItems(xs: String, voteId: String){
        view.showLoading()
        val disposable = apiService.getDetailVote(
            xs,
            voteId,
            object: ApiCallback<DetailVoteResponse> {
                // On failure the error is shown before loading is hidden, the reverse of the order
                // used by the two senders.
                override fun onFailure(error: ApiError) {
                    view.showError(error.errorMessage)
                    view.hideLoading()
                }

                override fun onSuccess(response: DetailVoteResponse) {
                    view.hideLoading()
                    // A null detail ends the load without showing items or an error.
                    response.detail?.let { view.showVoteItems(it) }
                }


            })
        disposables.add(disposable)
    }

    fun submitVoteMultipart(quantity: String, eventId: String, category: String, voteId: String, items: List<AddVoteData>?){
        view.showLoading()
        val params: MutableMap<String, RequestBody> = HashMap()
        params["quantity"] = RequestBodies.textBody(quantity)
        params["event_id"] = RequestBodies.textBody(eventId)
        params["category"] = RequestBodies.textBody(category)
        // user_id is read from stored preferences, not passed in by the caller.
        params["user_id"] = RequestBodies.textBody(preference.userId)

        val bodys: MutableList<MultipartBody.Part> = mutableListOf()
        // With null items no parts are added, and only the four text fields are sent.
        if (items != null){
            // toInt throws NumberFormatException for a non-numeric category before any request is
            // made. A number other than 1, 2 or 3 adds no parts.
            when(category.toInt()){
                1 -> {
                    for (item in items){
                        // A missing text is sent as an empty string, so every item still yields
                        // one part. Items with texts "A" and null give two item_text[] parts, "A"
                        // and "".
                        val part = MultipartBody.Part.createFormData("item_text[]", item.itemText ?: "")
                        bodys.add(part)
                    }
                }
                2 -> {
                    for (item in items){
                    }
                }
                3 -> {
                    // Parts alternate per item, so two items give url1, caption1, url2, caption2.
                    for (item in items){
                        val part = MultipartBody.Part.createFormData("video_url[]", item.videoUrl ?: "")
                        bodys.add(part)
                        val part1 = MultipartBody.Part.createFormData("video_caption[]", item.videoCaption ?: "")
                        bodys.add(part1)
                    }
                }
            }
        }
        val disposable = apiService.editVote(voteId, bodys, params, object :ApiCallback<DetailVote>{
            // The DetailVote returned on success is not used. The view is only told that the edit
            // succeeded.
            override fun onSuccess(response: DetailVote) {
                view.hideLoading()
                view.onEditSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        })
        disposables.add(disposable)
    }

    fun submitVoteForm(quantity: String, eventId: String, category: String, voteId: String, items: List<AddVoteData>?){
        view.showLoading()
        val params: MutableMap<String, RequestBody> = HashMap()
        params["quantity"] = RequestBodies.textBody(quantity)
        params["event_id"] = RequestBodies.textBody(eventId)
        params["category"] = RequestBodies.textBody(category)
        params["user_id"] = RequestBodies.textBody(preference.userId)

        val bodys: MutableList<MultipartBody.Part> = mutableListOf()
        if (items != null){
            when(category.toInt()){
                1 -> {
                    for (item in items){
                        // These are the same per-item text parts as in submitVoteMultipart, with
                        // null sent as an empty string.
                        bodys.add(MultipartBody.Part.createFormData("item_text[]", item.itemText ?: ""))
                    }
                }
                2 -> {
                    for(item in items){
                        // A re-picked photo is sent as its file, a kept one as its stored image
                        // address under the same name, so the parts keep the items' order.
                        val part = item.imageFile?.let { MultipartBody.Part.createFormData("image[]", it.name, RequestBodies.imageBody(it)) }
                                ?: MultipartBody.Part.createFormData("image[]", item.imageUrl ?: "")
                        bodys.add(part)
                    }
                }
                3 -> {
                    // Each item adds its own url and caption parts, as in submitVoteMultipart.
                    for (item in items){
                        bodys.add(MultipartBody.Part.createFormData("video_url[]", item.videoUrl ?: ""))
                        bodys.add(MultipartBody.Part.createFormData("video_caption[]", item.videoCaption ?: ""))
                    }
                }
            }
        }
        val disposable = apiService.editVotePhoto(voteId,bodys, params, object :ApiCallback<DetailVote>{
            override fun onSuccess(response: DetailVote) {
                view.hideLoading()
                view.onEditSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }

        })
        disposables.add(disposable)
    }

    fun dispose(){
        disposables.clear()
    }

    companion object {

    }


}
