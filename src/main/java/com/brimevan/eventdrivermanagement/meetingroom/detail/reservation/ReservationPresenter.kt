/*
 * Runs the two network calls behind the reservation screen and reports back through a
 * ReservationView. Each call shows loading first and hides it in both its success and failure
 * callbacks. Every returned disposable goes into one CompositeDisposable, which dispose() clears
 * when the screen is destroyed.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.reservation

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.ReserveMeeting
import com.brimevan.eventdrivermanagement.network.response.PurposeResponse
import com.brimevan.eventdrivermanagement.network.response.ReserveResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class ReservationPresenter (private val apiService: EventRepository,
                            private val preference: AppPreferences,
                            val view: ReservationView
){

    /**
     * In RxJava, once this composite is disposed it disposes anything added to it later at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * On success the view moves to the success screen. On failure it shows the ApiError message.
     */
    fun reserveMeeting(reserverMeeting: ReserveMeeting){
        view.showLoading()
        disposables.add(apiService.reserveMeetingRoom(reserverMeeting, object: ApiCallback<ReserveResponse>{
            override fun onSuccess(body: ReserveResponse) {
                view.hideLoading()
                view.navigateToSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        }))
    }

    /**
     * xs is passed unchanged to getListMeetingPurpose. A null data field shows no picker, and a
     * failure only hides loading, with no message.
     */
    fun loadUnitKerja(xs: String){
        view.showLoading()
        disposables.add(apiService.getListMeetingPurpose(xs, object: ApiCallback<PurposeResponse>{
            override fun onSuccess(body: PurposeResponse) {
                view.hideLoading()
                body.data?.let { view.showUnitKerjaOptions(it) }
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
            }
        }))
    }

    fun dispose() {
        disposables.dispose()
    }

    companion object
}
