/*
 * Confirmation screen shown after a question set is submitted. Its one button finishes the
 * activity, so the user goes back to whatever screen lies beneath it on the back stack instead of
 * opening a new one.
 */
package com.brimevan.eventdrivermanagement.event.success

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class SuccessQuestionSetActivity : BaseActivity() {

    @Inject
    lateinit var preferences: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupButtons looks up its button.
        setContentView(R.layout.activity_success_set_question)
        // Injection runs after the layout is set and before the buttons are wired, so preferences
        // is filled in by the time any click handler could read it.
        getAppComponent().inject(this)

        setHomeButton(true)
        setActivityTitle("Ajukan Pertanyaan")
        setupButtons()
    }

    private fun setupButtons() {
        findViewById<AppCompatButton>(R.id.buttonBackDetilEvent)
            .setOnClickListener {
                finish()
            }
    }
}
