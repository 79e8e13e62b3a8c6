/*
 * Fetches one meeting's detail and hands it to the view. loadDetail shows loading, starts the
 * repository call and keeps its disposable. dispose cancels all of them.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.room

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.MeetingDetailResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class DetailMeetingRoomPresenter(private val apiService: EventRepository, private val preference: AppPreferences, val view: DetailMeetingRoomView) {

    private val disposables: CompositeDisposable = CompositeDisposable()

    fun loadDetail(xs: String, meetingId: String ) {
        view.showLoading()
        val disposable =
            apiService.getDetailMeetingRoom(xs, meetingId, object : ApiCallback<MeetingDetailResponse> {
                override fun onSuccess(response: MeetingDetailResponse) {
                    view.hideLoading()
                    // A success with a null meeting only hides loading and shows nothing.
                    response.meeting?.let {
                        view.showDetail(it)
                    }
                }

                // The error dialog is shown before loading is hidden.
                override fun onFailure(error: ApiError) {
                    view.showError(error.errorMessage)
                    view.hideLoading()
                }
            })
        disposables.add(disposable)
    }

    /**
     * After this, RxJava's CompositeDisposable disposes at once any request added later, so the
     * presenter can't be reused.
     */
    fun dispose() {
        disposables.dispose()
    }
}
