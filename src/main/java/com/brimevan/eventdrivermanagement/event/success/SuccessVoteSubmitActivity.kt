package com.brimevan.eventdrivermanagement.event.success

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

/**
 * Confirmation screen shown after a vote is sent, with two exits. The home button opens the home
 * screen and closes this one. The detail button opens the event detail screen for the event id
 * kept in preferences, passing an empty string and true, but leaves this screen open beneath it.
 */
class SuccessVoteSubmitActivity: BaseActivity() {

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var apiService: EventRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_vote)
        // Injection must run before any click, because the detail button reads preferences.eventId
        // when it is tapped.
        getAppComponent().inject(this)

        setHomeButton(true)
        setActivityTitle("Kirim Vote")
        setupButtons()
    }


    private fun setupButtons() {
        findViewById<AppCompatButton>(R.id.buttonBackHome)
            .setOnClickListener {
                startActivity(IntentFactory.homeIntent(this))
                // Closing here keeps this confirmation screen from reappearing when the user
                // presses back from home.
                finish()
            }

        findViewById<AppCompatButton>(R.id.buttonBackDetilEvent)
            .setOnClickListener {
                // Unlike the home button, no finish follows, so pressing back from the detail
                // screen returns to this confirmation screen.
                startActivity(
                    IntentFactory.detailEventIntent(
                        this,
                        preferences.eventId,
                        "",
                        true
                    )
                )
            }
    }
}
