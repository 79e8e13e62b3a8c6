/*
 * Shows the screen that confirms a password change, and its single button opens the login screen
 * and closes this one.
 */
package com.brimevan.eventdrivermanagement.home.profile.changepassword.success

import android.os.Bundle
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import kotlinx.android.synthetic.main.activity_success_change_password.*

class SuccessChangePasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_change_password)
        setHomeButton(true)
        setActivityTitle("Ubah Password")

        setupBackButton()
    }

    private fun setupBackButton() {
        buttonBackLogin.setOnClickListener {
            startActivity(IntentFactory.loginIntent(this))
            // Finishing here removes the confirmation from the back stack, so Back from the login
            // screen does not return to it.
            finish()
        }
    }
}
