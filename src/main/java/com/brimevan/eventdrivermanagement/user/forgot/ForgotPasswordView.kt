/*
 * Callbacks the forgot-password presenter calls for loading, errors and success.
 */
package com.brimevan.eventdrivermanagement.user.forgot

interface ForgotPasswordView {

    fun showLoading()

    fun showError(errorMessage: String)

    fun hideLoading()

    fun onResetSuccess()

}
