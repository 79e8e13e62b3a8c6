/*
 * Confirms a completed non-employee sign-up. When the submit button is tapped, it logs in with the
 * username and password carried in the launching intent plus the stored FCM token.
 * EmployeeLoginPresenter performs the request, saveUser stores the returned user in preferences,
 * and navigateToHome opens the home screen. The presenter is created in initViews after injection
 * and disposed in onDestroy.
 */
package com.brimevan.eventdrivermanagement.user.login

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.widget.TextView

import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.brimevan.eventdrivermanagement.user.login.employee.EmployeeLoginPresenter
import com.brimevan.eventdrivermanagement.user.login.employee.EmployeeLoginView

import javax.inject.Inject

class LoginNonEmployeeSuccessActivity : BaseActivity(), EmployeeLoginView {

    @Inject lateinit var apiService: EventRepository
    @Inject lateinit var preferences: AppPreferences
    private lateinit var presenter: EmployeeLoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().inject(this)
        setContentView(R.layout.activity_login_non_employee_success)
        setActivityTitle("")
        setHomeButton(false)
        initViews()
    }

    private fun initViews() {
        presenter = EmployeeLoginPresenter(apiService, this)

        val textRegis = findViewById<AppCompatTextView>(R.id.textRegis)
        textRegis.typeface = getSemiboldTypeface()

        val textSuccess = findViewById<TextView>(R.id.textSuccess)
        textSuccess.typeface = getRegularTypeface()

        findViewById<AppCompatButton>(R.id.buttonSubmit).setOnClickListener {
            // Credentials are read from the launching intent on each tap rather than kept in
            // fields, so this screen holds no copy of them.
            val username = intent.getStringExtra("username")
            val password = intent.getStringExtra("password")
            // The stored FCM token travels with the credentials, so one request carries all three
            // values.
            presenter.login(username, password, preferences.fcmToken)
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Storage matches the registration screen: user JSON via setUserJson, id as text, and a null
     * userType as "".
     */
    override fun saveUser(token: String, user: UserResponse) {
        preferences.setUserJson(Gson().toJson(user))
        preferences.setUserId("${user.id}")
        preferences.setUserType("${user.profileUser?.type ?: ""}")
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun navigateToHome() {
        val intent = IntentFactory.homeIntent(this)
        startActivity(intent)
        // Only this activity is finished here, unlike the registration screen's finishAffinity, so
        // any activities left in the task stay below home.
        finish()
    }

    override fun onDestroy() {
        // Releases the presenter's work before the activity is torn down.
        presenter.dispose()
        super.onDestroy()
    }


}
