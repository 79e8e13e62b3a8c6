package com.brimevan.eventdrivermanagement.home.profile.changepassword

/**
 * Driven by ChangePasswordPresenter. navigateToLogin follows only a successful change.
 */
interface ChangePasswordView {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
    fun navigateToLogin()
}
