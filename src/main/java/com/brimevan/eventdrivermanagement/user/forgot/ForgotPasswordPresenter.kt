/*
 * Builds a map of text RequestBody parts keyed "username" and "new_password" and hands it to
 * EventRepository.resetPassword. It then maps the callback outcome onto view calls. Each returned
 * Disposable is kept, so dispose can cancel them together.
 */
package com.brimevan.eventdrivermanagement.user.forgot

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody

class ForgotPasswordPresenter(private val apiService: EventRepository,
                               val view: ForgotPasswordView) {

    private val disposables = CompositeDisposable()

    fun resetPassword(username : String, newPassword : String) {
        // Loading is shown before the request, and both callback branches hide it before reporting
        // success or the error.
        view.showLoading()

        val parameters = HashMap<String, RequestBody>()
        parameters["username"] = RequestBodies.textBody(username)
        parameters["new_password"] = RequestBodies.textBody(newPassword)
        val disposable =  apiService.resetPassword(parameters, object : ApiCallback<BaseResponse> {
            override fun onSuccess(response: BaseResponse) {
                view.hideLoading()
                view.onResetSuccess()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        })
        // Once the composite has been disposed, RxJava disposes any newly added disposable at
        // once.
        disposables.add(disposable)
    }

    fun dispose() {
        // After this, the presenter is not reusable, because later requests would be disposed as
        // soon as they were added.
        disposables.dispose()
    }
}
