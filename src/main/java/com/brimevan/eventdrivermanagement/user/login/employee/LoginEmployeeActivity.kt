/*
 * Employee login screen. After injection it builds an EmployeeLoginPresenter with itself as the
 * view and wires the login and forgot-password taps. A login tap checks both fields locally, then
 * passes them with the stored FCM token to the presenter. The presenter calls back here to show
 * progress or an error, store the user and open Home. The presenter's requests are disposed in
 * onDestroy.
 */
package com.brimevan.eventdrivermanagement.user.login.employee

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.ShowHidePasswordEditText
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

/**
 * Login for employees. Both fields must be filled in; on success the user is stored and Home
 * opens.
 */
class LoginEmployeeActivity : BaseActivity(), EmployeeLoginView {

    @Inject lateinit var apiService: EventRepository
    @Inject lateinit var preferences: AppPreferences
    private lateinit var presenter: EmployeeLoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the presenter is built: apiService and preferences are
        // lateinit and would throw if read first.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_login_employee)
        setHomeButton(true)
        setActivityTitle("Login")
        presenter = EmployeeLoginPresenter(apiService, this)
        setupListeners()
    }

    private fun setupListeners() {
        findViewById<AppCompatButton>(R.id.buttonLogin).setOnClickListener {
            val username = findViewById<EditText>(R.id.textUsername).getStringText()
            val password = findViewById<ShowHidePasswordEditText>(R.id.textPassword).getStringText()
            // An empty username or password never reaches the server; the alert shows and the
            // click handler returns.
            if (username.isEmpty() || password.isEmpty()) {
                showAlertDialog(null, "Masukkan Username dan Password Anda")
                return@setOnClickListener
            }
            // The token is read when the button is tapped, so a token stored after the screen
            // opened is still sent.
            presenter.login(username, password, preferences.fcmToken)
        }
        findViewById<TextView>(R.id.textForgotPassword).setOnClickListener {
            startActivity(IntentFactory.forgotPasswordIntent(this))
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    /**
     * Stored as on the registration screen: user JSON via setUserJson, id as text, and a null
     * user type as "".
     */
    override fun saveUser(token: String, user: UserResponse) {
        preferences.setUserJson(Gson().toJson(user))
        preferences.setUserId("${user.id}")
        preferences.setUserType("${user.profileUser?.type ?: ""}")
    }

    override fun navigateToHome() {
        startActivity(IntentFactory.homeIntent(this))
        // Closes the account choice beneath too, so back from Home leaves the app.
        finishAffinity()
    }

    override fun onDestroy() {
        // The presenter's requests are disposed before super.onDestroy, so any login still running
        // ends along with the screen.
        presenter.dispose()
        super.onDestroy()
    }
}
