/*
 * Shows the confirmation screen that follows a feedback submission, choosing its title and both
 * texts from the boolean "isCreate" extra, which counts as false when absent. Its single button
 * opens the feedback screen for the event and user kept in AppPreferences, then finishes this
 * screen so it is not left on the back stack.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.success

import android.os.Bundle
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_success_feedback.*
import javax.inject.Inject

class SuccessFeedbackActivity : BaseActivity() {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_feedback)
        getAppComponent().inject(this)

        // FeedbackHistoryActivity opens this screen with false, so answering a form always ends on
        // the second branch.
        val isCreate = intent.getBooleanExtra("isCreate", false)

        setHomeButton(true)

        if (isCreate) {
            setActivityTitle("Buat Feedback")

            textTitleFeedback.text =
                    "Selamat, Anda telah berhasil membuat feedback"
            // The create path shows only the title line, so the description is blanked.
            textDescFeedback.text = ""
        } else {
            setActivityTitle("Feedback")

            textTitleFeedback.text = "Isi Feedback Berhasil!"
            textDescFeedback.text =
                    "Terimakasih, Anda telah bersedia mengisi feedback"
        }

        setupBackButton()
    }

    private fun setupBackButton() {
        // preferences is read when the button is clicked, after onCreate has injected it.
        buttonBackHome.setOnClickListener {
            startActivity(
                    IntentFactory.feedbackIntent(
                            this,
                            preferences.eventId,
                            "",
                            preferences.userId))
            finish()
        }
    }
}
