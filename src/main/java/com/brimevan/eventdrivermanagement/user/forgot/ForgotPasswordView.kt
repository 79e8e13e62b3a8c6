package com.brimevan.eventdrivermanagement.user.forgot

interface ForgotPasswordView {

    fun showLoading2()

    fun showError(errorMessage: String)

    fun hideLoading2()

    fun onResetSuccess()

}
