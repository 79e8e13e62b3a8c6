/*
 * Runs the non-employee sign-up and login requests against EventRepository and reports back
 * through LoginView. Both register paths read the view's form once and wrap each of seven fields
 * as a text RequestBody. On success they pass the entered username and password to view.login, and
 * registerWithImage also adds the photo as a multipart part. login posts the credentials with the
 * FCM token and, on success, has the view store the user and navigate home. Every request's
 * Disposable goes into one CompositeDisposable that dispose clears.
 */
package com.brimevan.eventdrivermanagement.user.login

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.NewUserResponse
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

class LoginPresenter(
        private val apiService: EventRepository,
        private val preferences: AppPreferences,
        private val view: LoginView) {

    /**
     * Once disposed, a CompositeDisposable also disposes anything added to it later, so requests
     * started after dispose are cancelled at once.
     */
    private val disposables = CompositeDisposable()

    fun getView(): LoginView = view

    fun register() {
        getView().showLoading()
        // The form is read once, before the request, so onSuccess logs in with the values that
        // were submitted even if the fields change meanwhile. A missing key becomes an empty
        // string.
        val formData = getView().getFormData()
        val map = HashMap<String, RequestBody>()
        map["fullname"] = RequestBodies.textBody(formData["fullname"] ?: "")
        map["idcard"] = RequestBodies.textBody(formData["idcard"] ?: "")
        map["phone"] = RequestBodies.textBody(formData["phone"] ?: "")
        map["company"] = RequestBodies.textBody(formData["company"] ?: "")
        map["username"] = RequestBodies.textBody(formData["username"] ?: "")
        map["password"] = RequestBodies.textBody(formData["password"] ?: "")
        map["email"] = RequestBodies.textBody(formData["email"] ?: "")
        // Every callback path hides the loading dialog first, then either hands over the
        // credentials or shows the error message.
        val disposable: Disposable = apiService.registerWithoutImage(map, object : ApiCallback<NewUserResponse> {
            override fun onSuccess(response: NewUserResponse) {
                getView().hideLoading()
                // Success hands the credentials to view.login, whose confirmation screen logs in.
                getView().login(formData["username"] ?: "", formData["password"] ?: "")
            }

            override fun onFailure(error: ApiError) {
                getView().hideLoading()
                getView().showError(error.errorMessage)
            }
        })
        disposables.add(disposable)
    }

    fun registerWithImage(compressedImage: File) {
        getView().showLoading()
        val formData = getView().getFormData()

        val map = HashMap<String, RequestBody>()
        map["fullname"] = RequestBodies.textBody(formData["fullname"] ?: "")
        map["idcard"] = RequestBodies.textBody(formData["idcard"] ?: "")
        map["phone"] = RequestBodies.textBody(formData["phone"] ?: "")
        map["company"] = RequestBodies.textBody(formData["company"] ?: "")
        map["username"] = RequestBodies.textBody(formData["username"] ?: "")
        map["password"] = RequestBodies.textBody(formData["password"] ?: "")
        map["email"] = RequestBodies.textBody(formData["email"] ?: "")
        // The part is named image and keeps the file's own name as its filename.
        val filePart: MultipartBody.Part = MultipartBody.Part.createFormData("image",
                compressedImage.name,
                RequestBodies.imageBody(compressedImage))

        val disposable: Disposable = apiService.register(filePart, map, object : ApiCallback<NewUserResponse> {
            override fun onSuccess(response: NewUserResponse) {
                getView().hideLoading()
                getView().login(formData["username"] ?: "", formData["password"] ?: "")
            }

            override fun onFailure(error: ApiError) {
                getView().hideLoading()
                getView().showError(error.errorMessage)
            }
        })
        disposables.add(disposable)
    }

    fun login(name: String, password: String, fcmToken: String) {
        getView().showLoading()
        val requestBody = HashMap<String, RequestBody>()
        requestBody["username"] = RequestBodies.textBody(name)
        requestBody["password"] = RequestBodies.textBody(password)
        requestBody["fcmid"] = RequestBodies.textBody(fcmToken)

        val disposable: Disposable = apiService.login(requestBody, object : ApiCallback<UserResponse> {
            override fun onSuccess(response: UserResponse) {
                getView().hideLoading()
                // The token argument of saveUser receives the response's fcmId, or an empty string
                // when that is null.
                getView().saveUser(response.fcmId.orEmpty(), response)
                getView().navigateToHome()
            }

            override fun onFailure(error: ApiError) {
                getView().hideLoading()
                getView().showError(error.errorMessage)
            }
        })
        disposables.add(disposable)
    }

    fun dispose() {
        // LoginNonEmployeeActivity calls this from onDestroy, before the activity itself is torn
        // down.
        disposables.dispose()
    }

    companion object
}
