/*
 * Sends a scanned code with the stored user id as multipart text fields to one of two attendance
 * calls, and reports the outcome to a BarcodeView. submitCode shows loading and picks the call
 * from the code's first character. Each callback hides loading before it shows a result or an
 * error message. The returned Disposable joins a CompositeDisposable, which dispose clears when
 * the screen is torn down.
 */
package com.brimevan.eventdrivermanagement.barcode

import android.util.Log
import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.EventResponse
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody

class BarcodePresenter(
    private val apiService: EventRepository, private val preference: AppPreferences,
    val view: BarcodeView
) {
    private val disposables = CompositeDisposable()

    fun submitCode(code: String) {
        view.showLoading()

        // Both calls receive this same map, with the keys user_id and code.
        val params = HashMap<String, RequestBody>()
        params["user_id"] = RequestBodies.textBody(preference.userId)
        params["code"] = RequestBodies.textBody(code)

        // Codes starting with "E" are event attendance, all others meeting room attendance
        val disposable = if (code[0].toString().equals("E", ignoreCase = true)) {
            apiService.absentEvent(params, object : ApiCallback<EventResponse> {
                override fun onSuccess(response: EventResponse) {
                    view.hideLoading()
                    // The flag tells the view which kind was recorded: false here for an event,
                    // true below for a meeting room.
                    view.showResult(false)
                }

                override fun onFailure(error: ApiError) {
                    view.hideLoading()
                    view.showError(error.errorMessage)
                }
            })
        } else {
            apiService.absentMeeting(params, object : ApiCallback<MeetingRoomResponse> {
                override fun onSuccess(response: MeetingRoomResponse) {
                    view.hideLoading()
                    Log.e("meetAbsent", response.toString())
                    view.showResult(true)
                }

                override fun onFailure(error: ApiError) {
                    view.hideLoading()
                    view.showError(error.errorMessage)
                }
            })
        }

        disposables.add(disposable)
    }

    fun dispose() {
        // Once disposed, a CompositeDisposable disposes anything added later straight away, so
        // submitCode must not be called after this.
        disposables.dispose()
    }
}
