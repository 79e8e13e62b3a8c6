/*
 * Confirmation screen shown after a question is submitted, with two ways out. One button opens the
 * event detail screen for the event id stored in preferences. The other finishes this screen so
 * the user can write another question on the screen beneath.
 */
package com.brimevan.eventdrivermanagement.event.success

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class SuccessQuestionSubmitActivity : BaseActivity() {

    @Inject
    lateinit var preferences: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_question)
        getAppComponent().inject(this)

        setHomeButton(true)
        setActivityTitle("Ajukan Pertanyaan")
        setupButtons()
    }

    private fun setupButtons() {
        findViewById<AppCompatButton>(R.id.buttonBackDetilEvent)
            .setOnClickListener {
                // This activity is not finished here, so it stays on the back stack under the
                // newly opened detail screen.
                startActivity(IntentFactory.detailEventIntent(this, preferences.eventId, "", true))
            }

        findViewById<AppCompatButton>(R.id.buttonNewQuestion)
            .setOnClickListener {
                // Finishing returns to the screen that opened this one rather than starting a new
                // question screen.
                finish()
            }
    }
}
