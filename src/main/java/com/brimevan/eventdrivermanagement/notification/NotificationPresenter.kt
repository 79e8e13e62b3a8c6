/*
 * Connects the notification screen to EventRepository for the user id held in AppPreferences, and
 * reports results through NotificationView. It loads the list, deletes single notifications and
 * marks all as read. Each request's subscription goes into one CompositeDisposable, and dispose()
 * ends them when the screen is destroyed.
 */
package com.brimevan.eventdrivermanagement.notification

import android.util.Log
import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.NotificationResponse
import com.brimevan.eventdrivermanagement.network.response.StatusResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody
import retrofit2.Response
import java.util.HashMap

class NotificationPresenter(
        private val apiService: EventRepository,
        private val preference: AppPreferences,
        val view: NotificationView
) {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The loading indicator shows first and hides on either outcome. A null data field leaves the
     * list as it was, and a failure is not passed on to the view.
     */
    fun loadNotifications(xs: String, size: Int, page: Int) {
        view.showLoading()

        val subscription = apiService.getListNotification(xs, preference.userId, size, page, object : ApiCallback<NotificationResponse> {
            override fun onSuccess(response: NotificationResponse) {
                view.hideLoading()

                response.data?.let { view.showNotifications(it) }
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
            }
        })

        disposables.add(subscription)
    }

    /**
     * This request shows no loading indicator, and its result only reaches the log through
     * PutNotificationCallback.
     */
    fun markAllAsRead() {
        val body: HashMap<String, RequestBody> = hashMapOf()

        Log.e("userId", preference.userId)
        body["user_id"] = RequestBodies.textBody(preference.userId)

        val subscription = apiService.readNotif(body, PutNotificationCallback())

        disposables.add(subscription)
    }

    fun deleteNotification(id: String) {
        view.showLoading()

        // On success the view reloads the whole list from the server instead of removing the row
        // locally.
        val subscription = apiService.deleteNotification(id, object : ApiCallback<Response<Void>> {
            override fun onSuccess(response: Response<Void>) {
                view.hideLoading()

                view.refreshNotifications()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        })

        disposables.add(subscription)
    }

    class PutNotificationCallback: ApiCallback<StatusResponse> {
        override fun onSuccess(response: StatusResponse) {
            Log.e("putNotif", "Sukses")
        }

        override fun onFailure(error: ApiError) {
            Log.e("putNotif", "Error:" + error.errorMessage)
        }
    }

    /**
     * A disposed CompositeDisposable at once disposes anything added to it later, so this
     * presenter has no further use after this call.
     */
    fun dispose() {
        disposables.dispose()
    }

}
