/*
 * Loads the slot list through EventRepository and forwards the result to a SelectTimeView. Every
 * call shows loading first and hides it on both success and failure. Each request's disposable is
 * kept until dispose is called, which the owner must do when it is destroyed.
 */
package com.brimevan.eventdrivermanagement.meetingroom.time

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomUseTimeResponse
import io.reactivex.disposables.CompositeDisposable

class SelectTimePresenter(
        private val apiService: EventRepository,
        private val view: SelectTimeView
) {
    /**
     * Holds every request started by loadTimes; once disposed, any disposable added later is
     * disposed at once.
     */
    private val disposables = CompositeDisposable()

    fun loadTimes(type: String, perPage: Int, page: Int) {
        view.showLoading()

        val disposable = apiService.getListMeetingRoomUseTime(type, perPage, page,
                object : ApiCallback<MeetingRoomUseTimeResponse> {
                    override fun onSuccess(model: MeetingRoomUseTimeResponse) {
                        view.hideLoading()
                        val times = model.useTimes
                        // A null useTimes only hides the loader and leaves the list as it was.
                        if (times != null)
                            view.showTimes(times)
                    }

                    override fun onFailure(error: ApiError) {
                        view.hideLoading()
                        // The error text goes straight to the view, which shows it in an alert.
                        view.showError(error.errorMessage)
                    }
                })

        // Tracked so dispose can cancel it if it is still running.
        disposables.add(disposable)
    }

    fun dispose() {
        disposables.dispose()
    }
}
