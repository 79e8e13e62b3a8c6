/*
 * Turns profile edits and photo choices into multipart requests on EventRepository and reports
 * back through EditProfileView. Each call first shows a progress indicator and then hides it on
 * success or failure, before passing on the result or the error message. Every request's
 * Disposable is added to one CompositeDisposable.
 */
package com.brimevan.eventdrivermanagement.home.profile.edit

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.RequestBodies
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class EditProfilePresenter(
    private val apiService: EventRepository,
    private val preferences: AppPreferences,
    val view: EditProfileView
) {
    /**
     * Collects the Disposable returned by each repository call made by this presenter.
     */
    private val disposables = CompositeDisposable()

    fun updateProfile(id: String) {
        view.showLoading()
        val formFields = view.getFormFields()

        // Each field is wrapped as a text part, and a key missing from the view's map is sent as
        // an empty string instead of failing.
        val body = hashMapOf<String, RequestBody>(
            "fullname" to RequestBodies.textBody(formFields["fullname"].orEmpty()),
            "idcard" to RequestBodies.textBody(formFields["idcard"].orEmpty()),
            "phone" to RequestBodies.textBody(formFields["phone"].orEmpty()),
            "company" to RequestBodies.textBody(formFields["company"].orEmpty()),
            "email" to RequestBodies.textBody(formFields["email"].orEmpty())
        )


        // The caller supplies the user id here, whereas uploadPhoto reads it from preferences
        // itself.
        disposables.add(apiService.editProfile(id, body, object : ApiCallback<UserResponse> {
            override fun onSuccess(userResponse: UserResponse) {
                // Hiding comes first so the view resets its progress state before onUpdateSuccess
                // moves to another screen.
                view.hideProgressDialog()
                view.onUpdateSuccess(userResponse)
            }

            override fun onFailure(apiError: ApiError) {
                view.hideProgressDialog()
                view.showError(apiError.errorMessage)
            }
        }))
    }



    fun uploadPhoto(filePhoto: File) {
        view.showUploadProgress()

        // The part is named image and carries the file's own name as its filename.
        val body = MultipartBody.Part.createFormData(
            "image", filePhoto.name, RequestBodies.imageBody(filePhoto)
        )


        disposables.add(apiService.updateProfileImage(preferences.userId, body,
            object : ApiCallback<UserResponse> {
                override fun onSuccess(userResponse: UserResponse) {
                    view.hideProgressDialog()
                    view.onUploadSuccess(userResponse)
                }

                override fun onFailure(apiError: ApiError) {
                    view.hideProgressDialog()
                    view.showError(apiError.errorMessage)
                }
            }))
    }



    companion object
}
