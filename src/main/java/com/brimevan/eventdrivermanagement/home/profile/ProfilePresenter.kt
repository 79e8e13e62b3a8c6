/*
 * Uploads a new profile photo for the stored user id and reports the outcome to a ProfileView.
 * uploadPhoto shows loading, wraps the file as a multipart part and passes it with a callback to
 * updateProfileImage. Each request's Disposable is kept so that dispose(), called from the
 * fragment's onDestroy, cancels uploads still running. Both callbacks hide loading before showing
 * the user or the error.
 */
package com.brimevan.eventdrivermanagement.home.profile

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import okhttp3.MultipartBody

class ProfilePresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: ProfileView
) {
    /**
     * Once disposed, a CompositeDisposable disposes anything added later right away, so an upload
     * started after dispose() is cancelled at once.
     */
    private val disposables = CompositeDisposable()

    fun uploadPhoto(filePhoto: File) {
        view.showLoading()
        // The form field is "image", the file name comes from the file, and
        // RequestBodies.imageBody builds the body.
        val filePart = MultipartBody.Part.createFormData(
            "image",
            filePhoto.name,
            RequestBodies.imageBody(filePhoto)
        )
        disposables.add(
            apiService.updateProfileImage(preference.userId, filePart, object : ApiCallback<UserResponse> {
                override fun onSuccess(response: UserResponse) {
                    view.hideLoading()
                    view.showUser(response)
                }

                override fun onFailure(error: ApiError) {
                    view.hideLoading()
                    view.showError(error.errorMessage)
                }
            })
        )
    }

    fun dispose() {
        disposables.dispose()
    }
}
