/*
 * Confirmation screen shown after a question is sent. One button opens the send-message screen
 * again, forwarding the "id" and "isEdit" extras this screen was started with, and leaves this
 * screen on the back stack. The other opens the event detail screen for the event id in
 * preferences and closes this screen.
 */
package com.brimevan.eventdrivermanagement.event.success

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class SuccessSendQuestionActivity : BaseActivity() {

    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Read lazily, so the intent extra is only looked up when the new-question button is first
     * tapped; a missing extra is passed on as null.
     */
    private val isEdit by lazy { intent.getStringExtra("isEdit") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_success_send_question)
        getAppComponent().inject(this)

        setupButtons()
    }

    private fun setupButtons() {
        findViewById<AppCompatButton>(R.id.buttonNewQuestion)
            .setOnClickListener {
                // This screen is not finished, so pressing back from the message screen returns
                // here.
                startActivity(
                    IntentFactory.sendMessageIntent(
                        this,
                        intent.getStringExtra("id"),
                        isEdit
                    )
                )
            }

        findViewById<AppCompatButton>(R.id.buttonBackDetilEvent)
            .setOnClickListener {
                startActivity(
                    IntentFactory.detailEventIntent(
                        this,
                        preferences.eventId,
                        "",
                        true
                    )
                )
                // Finishing after starting the detail screen keeps this confirmation screen from
                // reappearing on back.
                finish()
            }
    }
}
