/*
 * Confirmation screen shown after a meeting room request. Back presses are ignored, so the user
 * leaves through the Okay button, which opens the home screen and closes this one so it does not
 * come back on later back presses.
 */
package com.brimevan.eventdrivermanagement.event.success

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory

class SuccessRequestMeetingRoom : BaseActivity() {

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_meeting_room)
        setHomeButton(true)
        setActivityTitle("Pesan Ruang Rapat")
        setupButtons()
    }

    private fun setupButtons() {
        findViewById<AppCompatButton>(R.id.buttonOkay)
            .setOnClickListener {
                startActivity(IntentFactory.homeIntent(this))
                // Without finish this screen would remain beneath home and reappear on the next
                // back press.
                finish()
            }
    }
}
