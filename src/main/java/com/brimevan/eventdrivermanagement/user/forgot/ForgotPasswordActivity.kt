/*
 * Collects a username and a new password typed twice, and checks live that the two password fields
 * match. It passes the pair to ForgotPasswordPresenter, which calls the repository. Because the
 * activity implements ForgotPasswordView, the presenter drives the progress dialog, the error
 * alert and the move to login on success. The presenter is built after injection, because it needs
 * apiService. It is disposed in onDestroy.
 */
package com.brimevan.eventdrivermanagement.user.forgot

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordView {

    // Starts false and changes only when a watched field's text changes, so submit sends nothing
    // until the user has typed in a new-password field.
    private var passwordValid: Boolean = false
    private lateinit var presenter: ForgotPasswordPresenter
    lateinit var apiService: EventRepository
    lateinit var preferences: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().inject(this)
        setContentView(R.layout.activity_forgot_password)
        // Must follow inject, because apiService is a lateinit field filled by the component.
        presenter = ForgotPasswordPresenter(apiService, this)
        setHomeButton(true)
        setActivityTitle("Lupa Password")
        setupListeners()
    }

    private fun setupListeners() {
        buttonSubmit.setOnClickListener {
            // The condition uses &&, so the alert shows only when both fields are empty. With just
            // one empty, control falls through to the passwordValid check.
            if (editTextUsername.getStringText().isEmpty() && editTextNewPassword.getStringText().isEmpty()) {
                showAlertDialog(null, "Masukkan Username dan Password baru Anda")
                return@setOnClickListener
            }

            // When the passwords differ, a tap does nothing beyond the error text already shown.
            if (passwordValid) {
                presenter.resetPassword(editTextUsername.getStringText(), editTextNewPassword.getStringText())
            }
        }

        // The match is checked again whenever either new-password field changes.
        val matchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Plain string equality; for example, clearing both fields gives "" and "", which
                // are equal, so the flag becomes true and "Password valid" is shown.
                if (editTextNewPassword.getStringText() != editTextNewRePassword.getStringText()) {
                    errorTextView.text = "Password baru tidak sama"
                    errorTextView.setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
                    passwordValid = false
                } else {
                    errorTextView.setTextColor(ContextCompat.getColor(applicationContext, R.color.green_500))
                    errorTextView.text = "Password valid"
                    passwordValid = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        editTextNewRePassword.addTextChangedListener(matchWatcher)
        editTextNewPassword.addTextChangedListener(matchWatcher)
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    // Finishing after starting login keeps back navigation from returning to the reset form.
    override fun onResetSuccess() {
        startActivity(IntentFactory.loginIntent(this))
        finish()
    }

    override fun onDestroy() {
        // Disposes the presenter's held request disposables before the activity is torn down.
        presenter.dispose()
        super.onDestroy()

    }
}
