package com.brimevan.eventdrivermanagement.home.profile.changepassword

/**
 * Driven by ChangePasswordPresenter. navigateToSuccess follows only a successful change.
 */
interface ChangePasswordView {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
    fun navigateToSuccess()
}
