/*
 * Lets the signed-in user set a new password. onCreate injects the repository and preferences,
 * then builds the presenter with this activity as its view, so injection must come first. A single
 * TextWatcher on both new-password fields keeps passwordValid and the status text up to date with
 * whether the fields match. The submit button reads that flag and passes the stored user id and
 * the first field's text to the presenter. The presenter then drives the progress dialog and, on
 * success, navigateToSuccess, which opens the success screen, clears the preferences and closes
 * this activity.
 */
package com.brimevan.eventdrivermanagement.home.profile.changepassword

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.ShowHidePasswordEditText
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class ChangePasswordActivity : BaseActivity(), ChangePasswordView {
    @Inject lateinit var apiService: EventRepository
    @Inject lateinit var preferences: AppPreferences
    lateinit var presenter: ChangePasswordPresenter
    // Set only while both new password fields match
    private var passwordValid: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // Both lateinit fields are filled here, and the presenter built below needs apiService, so
        // this call must come before it.
        getAppComponent().inject(this)
        setHomeButton(true)
        setActivityTitle("Ubah Password")
        // The presenter keeps this activity as its ChangePasswordView and calls back into it when
        // the request finishes.
        presenter = ChangePasswordPresenter(apiService, this)
        setupListeners()
    }

    private fun setupListeners() {
        val btnSubmit: AppCompatButton = findViewById(R.id.buttonSubmit)

        btnSubmit.setOnClickListener {
            // passwordValid starts false, so submit does nothing until a new-password field has
            // been edited. Mismatched fields also do nothing, with no message shown.
            if (passwordValid) {
                val etNewPassword: ShowHidePasswordEditText = findViewById(R.id.editTextNewPassword)
                // The password is read again at click time, so the request always sends what the
                // first field holds now.
                presenter.changePassword(preferences.userId, etNewPassword.getStringText())
            }
        }

        val etNewPassword2: ShowHidePasswordEditText = findViewById(R.id.editTextNewRePassword)
        // The match is checked again whenever either new-password field changes.
        val matchWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both fields are read fresh here because s is only the field that changed. For
                // example, "abc" against "ab" fails the match and clears passwordValid.
                val text1 = findViewById<ShowHidePasswordEditText>(R.id.editTextNewPassword).text.toString()
                val text2 = findViewById<ShowHidePasswordEditText>(R.id.editTextNewRePassword).text.toString()
                if (text1 != text2) {
                    findViewById<TextView>(R.id.errorTextView).text = "Password baru tidak sama"
                    findViewById<TextView>(R.id.errorTextView).setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
                    passwordValid = false
                }else{
                    findViewById<TextView>(R.id.errorTextView).setTextColor(ContextCompat.getColor(applicationContext, R.color.green_500))
                    findViewById<TextView>(R.id.errorTextView).text = "Password valid"
                    passwordValid = true
                }
            }
        }
        // The same watcher is on both fields, so editing either one runs the same comparison.
        etNewPassword2.addTextChangedListener(matchWatcher)
        findViewById<ShowHidePasswordEditText>(R.id.editTextNewPassword).addTextChangedListener(matchWatcher)
    }

    /**
     * These map the presenter's loading calls to BaseActivity's progress dialog.
     */
    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {

    }

    override fun navigateToSuccess() {
        // The success screen is started first, then the preferences are cleared, then this
        // activity is finished.
        startActivity(IntentFactory.successChangePasswordIntent(this))
        preferences.clear()
        finish()
    }
}
