/*
 * Sends an employee login as multipart text parts and reports the outcome through
 * EmployeeLoginView. Loading is shown first. On success the user is saved before Home opens; on
 * failure the error's message is shown. Each request's disposable is held in one
 * CompositeDisposable until dispose, which the login screen calls in onDestroy.
 */
package com.brimevan.eventdrivermanagement.user.login.employee

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody

/**
 * Logs in with username, password and FCM token, the same request as the registration's login.
 */
class EmployeeLoginPresenter(
        private val apiService: EventRepository,
        private val view: EmployeeLoginView) {

    /**
     * Once this is disposed, RxJava disposes anything added to it at once, so a login started
     * after dispose is dropped immediately.
     */
    private val disposables = CompositeDisposable()

    fun login(username: String, password: String, fcmToken: String) {
        view.showLoading()
        val requestBody = HashMap<String, RequestBody>()
        requestBody["username"] = RequestBodies.textBody(username)
        requestBody["password"] = RequestBodies.textBody(password)
        requestBody["fcmid"] = RequestBodies.textBody(fcmToken)

        val disposable = apiService.login(requestBody, object : ApiCallback<UserResponse> {
            override fun onSuccess(data: UserResponse) {
                view.hideLoading()
                // The token handed to saveUser is the fcmId the server returned, or "" when that
                // is null.
                view.saveUser(data.fcmId.orEmpty(), data)
                view.navigateToHome()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        })
        disposables.add(disposable)
    }

    fun dispose() {
        disposables.dispose()
    }
}
