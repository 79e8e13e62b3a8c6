/*
 * Screen for submitting a question about an event to a chosen speaker. onCreate injects the
 * repository and preferences, builds the SendMessagePresenter with this activity as its view, and
 * bindViews asks it for the speakers of the event in the "id" extra. The names arrive through
 * showSpeakers into speakers, which backs the picker dialog. Picking a speaker or typing text
 * recomputes whether the send button is enabled. A successful send opens the success screen and
 * finishes this one, and onDestroy disposes the presenter's pending requests.
 */
package com.brimevan.eventdrivermanagement.event.detail.sendmessage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.dialogs.ListPickerDialog
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class SendMessageActivity : BaseActivity(), SendMessageView {
    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var presenter: SendMessagePresenter
    private val isEdit by lazy {
        intent.getStringExtra("isEdit")
    }
    private val speakers = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the presenter is built, because apiService and preferences
        // stay uninitialized lateinit fields until it runs.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_send_message)
        setHomeButton(true)
        setActivityTitle("Ajukan Pertanyaan")
        presenter = SendMessagePresenter(apiService,preferences, this)
        bindViews()
    }

    private fun bindViews() {
        val eventId = intent.getStringExtra("id")
        presenter.loadSpeakers(eventId)

        findViewById<Button>(R.id.sendMessageButton).setOnClickListener {
            // Only the message text is checked here; an empty message shows an alert instead of
            // starting a request.
            if (findViewById<EditText>(R.id.inputMessage).getStringText().isNotEmpty()) {
                presenter.sendMessage(
                    findViewById<EditText>(R.id.buttonSpeaker).getStringText(),
                    findViewById<EditText>(R.id.inputMessage).getStringText(),
                    intent.getStringExtra("id")
                )
            } else {
                showError("Masukkan pertanyaan Anda")
            }
        }

        findViewById<EditText>(R.id.buttonSpeaker).setOnClickListener {
            // The picker lists whatever speakers holds when the field is tapped, so it is empty
            // until loadSpeakers succeeds; the chosen name is written into the field and the
            // button rechecked.
            ListPickerDialog.newInstance("Pembicara", speakers.toTypedArray(), 0)
                .showWithSelection(supportFragmentManager) { dialog, item, index, id ->
                    dialog.dismiss()
                    findViewById<EditText>(R.id.buttonSpeaker).setText(item)
                    updateSendButton()
                }
        }

        findViewById<EditText>(R.id.inputMessage).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
            }
        })
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showSentMessage() {
        startActivity(
            IntentFactory.successSendQuestionIntent(
                this,
                intent.getStringExtra("id"),
                isEdit
            )
        )
        finish()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * The list is cleared before adding, so a repeated load replaces the names instead of
     * duplicating them.
     */
    override fun showSpeakers(data: MutableList<String>) {
        speakers.clear()
        speakers.addAll(data)
    }

    /**
     * The button is enabled only when a speaker has been chosen and the message is non-empty.
     */
    private fun updateSendButton() {
        this.findViewById<Button>(R.id.sendMessageButton).isEnabled =
            this.findViewById<EditText>(R.id.buttonSpeaker).text.isNotEmpty()
                    && this.findViewById<EditText>(R.id.inputMessage).text.isNotEmpty()
    }

}
