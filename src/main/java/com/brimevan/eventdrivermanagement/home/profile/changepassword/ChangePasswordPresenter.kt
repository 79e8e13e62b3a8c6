/*
 * Sends a password change for one user and reports the result to its view. changePassword shows
 * loading, builds the request body, and adds the repository call with its callback to a
 * CompositeDisposable. Both callbacks hide loading first; success then navigates, while failure
 * passes the error's message to showError.
 */
package com.brimevan.eventdrivermanagement.home.profile.changepassword

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody

class ChangePasswordPresenter(private val apiService: EventRepository, val view: ChangePasswordView) {
    private val disposables = CompositeDisposable()

    fun changePassword(userId: String, newPass: String) {
        view.showLoading()
        // The new password is sent as a multipart text part under the key new_password.
        val params = hashMapOf<String, RequestBody>()
        params["new_password"] = RequestBodies.textBody(newPass)
        disposables.add(apiService.changePassword(userId, params , object : ApiCallback<UserResponse> {
            override fun onSuccess(response: UserResponse) {
                view.hideLoading()
                // hideLoading runs first because navigateToSuccess finishes the activity.
                view.navigateToSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        }))
    }
}
