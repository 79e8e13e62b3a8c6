/*
 * Confirmation screen with two buttons: one opens the home screen and closes this one, the other
 * opens the reservation home while leaving this screen on the back stack.
 */
package com.brimevan.eventdrivermanagement.driver.request.success

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory

class SuccessSubmitDriverActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_submit)
        setHomeButton(true)
        setActivityTitle("Pesan Juru Mudi")

        setupListeners()
    }

    private fun setupListeners() {
        findViewById<AppCompatButton>(R.id.buttonSubmit).setOnClickListener {
            startActivity(IntentFactory.homeIntent(this@SuccessSubmitDriverActivity))
            // Finishing removes this screen, so going back from home does not return here.
            finish()
        }

        findViewById<AppCompatButton>(R.id.buttonOk).setOnClickListener {
            startActivity(IntentFactory.reservationHomeIntent(this@SuccessSubmitDriverActivity))
        }
    }
}
