/*
 * Callbacks EmployeeLoginPresenter makes in order: showLoading, hideLoading, then either showError
 * or saveUser followed by navigateToHome.
 */
package com.brimevan.eventdrivermanagement.user.login.employee

import com.brimevan.eventdrivermanagement.network.response.UserResponse

interface EmployeeLoginView {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
    fun saveUser(token: String, user: UserResponse)
    fun navigateToHome()
}
