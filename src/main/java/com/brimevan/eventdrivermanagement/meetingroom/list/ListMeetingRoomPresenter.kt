/*
 * Loads meeting rooms from EventRepository and passes the result to a ListMeetingRoomView. Each
 * request's disposable is kept so the owner can cancel it. showLoading is always followed by
 * hideLoading, on success and on failure alike.
 */
package com.brimevan.eventdrivermanagement.meetingroom.list

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomResponse
import io.reactivex.disposables.CompositeDisposable

class ListMeetingRoomPresenter(
        private val apiService: EventRepository,
        val view: ListMeetingRoomView) {

    private val disposables = CompositeDisposable()

    fun loadRooms(xs: String) {
        view.showLoading()

        val disposable = apiService.getListMeetingRoom(xs, object : ApiCallback<MeetingRoomResponse> {
            override fun onSuccess(response: MeetingRoomResponse) {
                view.hideLoading()
                // When rooms is null, the list is left unchanged and only the loading dialog is
                // hidden.
                response.rooms?.let {
                    view.showRooms(it)
                }
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }

        })

        disposables.add(disposable)
    }

    /**
     * clear() disposes the current requests but leaves the container usable for later loadRooms
     * calls.
     */
    fun dispose() = disposables.clear()

}
