/*
 * Callbacks through which ProfilePresenter updates the screen: loading indicator, errors and the
 * uploaded user.
 */
package com.brimevan.eventdrivermanagement.home.profile

import com.brimevan.eventdrivermanagement.network.response.UserResponse

interface ProfileView {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
    fun showUser(userResponse: UserResponse)
}
