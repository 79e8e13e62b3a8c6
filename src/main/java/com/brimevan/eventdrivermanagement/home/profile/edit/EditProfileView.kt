/*
 * Callbacks the edit-profile presenter uses to read form input and to show loading, upload
 * progress, errors and results.
 */
package com.brimevan.eventdrivermanagement.home.profile.edit

import com.brimevan.eventdrivermanagement.network.response.UserResponse

interface EditProfileView {
    fun showError(errorMessage: String)
    fun hideProgressDialog()
    fun showLoading()
    fun showUploadProgress()
    fun onUploadSuccess(userResponse: UserResponse)
    fun getFormFields(): Map<String, String>
    fun onUpdateSuccess(user: UserResponse)
}
