/*
 * Screen for adding a rundown entry to an event: the user fills in a title, a speaker, and start
 * and end times, and may attach one document. Field injection through getAppComponent supplies the
 * repository and preferences, which bindListeners passes to a new CreateRundownPresenter, so
 * injection and setContentView must both run before bindListeners. The send button picks the
 * presenter path by whether a file has been picked. The presenter then calls back through
 * CreateRundownView to read the fields, show or hide the progress dialog, show errors or finish.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.create

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import org.tortetia.filepicker.FilePicker
import org.tortetia.filepicker.FilePickerConfig
import org.tortetia.filepicker.FilePickerFragment
import org.tortetia.filepicker.PickedFile
import java.io.File
import java.util.Calendar
import javax.inject.Inject

class CreateRundownActivity : BaseActivity(), CreateRundownView {

    /**
     * Read only for the dialogs' starting hour and minute. It is captured once when the activity
     * is built and never refreshed, so both pickers open at that creation time, not the time of
     * the click.
     */
    private val calendar = Calendar.getInstance()
    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences
    private lateinit var presenter: CreateRundownPresenter
    /**
     * Set by either picker listener, together with mimeType and fileExtension below. A non-null
     * value sends the form through submitWithDocument.
     */
    private var selectedFile: File? = null
    private var mimeType:String = ""
    /**
     * Stored with a leading dot, so extension "pdf" gives ".pdf" and a null extension leaves just
     * ".".
     */
    private var fileExtension: String = ""
    /**
     * Writes the time as zero-padded 24-hour text, so hour 9 and minute 5 give "09:05". Setting
     * the text also fires that field's text watcher, which re-checks the send button.
     */
    private val startTimeListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        val timeSelected = String.format("%02d:%02d", hour, minute)
        findViewById<EditText>(R.id.buttonTimeStart).setText(timeSelected)
    }

    private val endTimeListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        val timeSelected = String.format("%02d:%02d", hour, minute)
        findViewById<EditText>(R.id.buttonTimeEnd).setText(timeSelected)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before bindListeners, which passes the lateinit apiService and preferences to
        // the presenter; reading them before injection throws.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_create_rundown)

        setHomeButton(true)
        setActivityTitle("Tambah Acara")

        bindListeners()
    }

    private fun bindListeners() {
        // One picker fragment is shared by the upload and edit buttons; each click sets its config
        // and a fresh listener before calling show.
        var filePicker = FilePickerFragment.getInstance(supportFragmentManager)
        presenter = CreateRundownPresenter(apiService, preferences, this)
        findViewById<EditText>(R.id.buttonTimeStart).setOnClickListener {
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)

            val timePickerDialog = TimePickerDialog(this, startTimeListener, hour, minute, true)
            timePickerDialog.show()
        }

        findViewById<EditText>(R.id.buttonTimeEnd).setOnClickListener {
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)

            val timePickerDialog = TimePickerDialog(this, endTimeListener, hour, minute, true)
            timePickerDialog.show()
        }

        findViewById<Button>(R.id.buttonSend).setOnClickListener {
            // The document is optional. Without a picked file, the form goes through
            // submitWithoutDocument, which sends it with no document part.
            if (selectedFile !=null)
                presenter.submitWithDocument(mimeType, selectedFile, fileExtension);
            else
                presenter.submitWithoutDocument()
        }

        // The upload button is gated on hasCameraPermission; without it, the click only requests
        // the permission and opens no picker.
        findViewById<FrameLayout>(R.id.buttonUploadDocument).setOnClickListener {
            if (hasCameraPermission()) {
                filePicker.setConfig(FilePickerConfig.anyFile())
                filePicker.setListener(object : FilePicker.Listener {
                    override fun onFilePicked(requestCode: Long, pickedFile: PickedFile) {
                        // A first pick stores the file details, shows the path in textDoc, and
                        // swaps the upload button for the edit area.
                        selectedFile = pickedFile.file
                        mimeType = pickedFile.mimeType.orEmpty()
                        fileExtension = "." + pickedFile.extension.orEmpty()
                        findViewById<TextView>(R.id.textDoc)
                            .setText(pickedFile.file.toString())

                        findViewById<LinearLayout>(R.id.areaButtonEditDocument).visibility =
                            View.VISIBLE
                        findViewById<FrameLayout>(R.id.buttonUploadDocument).visibility =
                            View.GONE
                    }

                    // Cancelling or failing leaves any earlier selection and the views unchanged.
                    override fun onCancelled(requestCode: Long) {
                    }

                    override fun onFailed(requestCode: Long, throwable: Throwable) {
                    }
                })
                filePicker.show()

            } else {
                requestCameraPermission()
            }
        }

        // Re-picks the document: it stores the new file details and path text but, unlike the
        // upload handler, changes no visibility.
        findViewById<LinearLayout>(R.id.buttonEdit).setOnClickListener{
            filePicker.setConfig(FilePickerConfig.anyFile())
            filePicker.setListener(object : FilePicker.Listener {
                override fun onFilePicked(requestCode: Long, pickedFile: PickedFile) {
                    selectedFile = pickedFile.file
                    mimeType = pickedFile.mimeType.orEmpty()
                    fileExtension = "." + pickedFile.extension.orEmpty()
                    findViewById<TextView>(R.id.textDoc)
                        .setText(pickedFile.file.toString())
                }

                override fun onCancelled(requestCode: Long) {
                }

                override fun onFailed(requestCode: Long, throwable: Throwable) {
                }
            })
            filePicker.show()
        }

        // Add text change listeners to the input fields
        findViewById<EditText>(R.id.buttonTimeStart).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any edit, including text set by the time dialogs, re-evaluates the send button.
            override fun afterTextChanged(editable: Editable?) {
                updateSendButtonState()
            }
        })

        findViewById<EditText>(R.id.buttonTimeEnd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                updateSendButtonState()
            }
        })

        findViewById<EditText>(R.id.inputEventName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                updateSendButtonState()
            }
        })

        findViewById<EditText>(R.id.buttonSpeaker).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                updateSendButtonState()
            }
        })
    }
    /**
     * The presenter calls showLoading before each request and hideLoading in both callbacks, so
     * the dialog is dismissed on success and on failure.
     */
    override fun showLoading() {
        showProgressDialog()
    }
    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    /**
     * Disposes the presenter's pending requests before the activity goes away, so a late response
     * does not call back into a finished activity.
     */
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun closeView() {
        finish()
    }

    /**
     * Read by the presenter at submit time, and the keys here are the ones it looks up. event_id
     * comes from the launching intent's "id" extra, and user_id comes from preferences.
     */
    override fun collectFormData(): Map<String, String> {
        val formData = HashMap<String, String>()

        formData["title"] = findViewById<EditText>(R.id.inputEventName).getStringText()
        formData["start_time"] = findViewById<EditText>(R.id.buttonTimeStart).getStringText()
        formData["end_time"] = findViewById<EditText>(R.id.buttonTimeEnd).getStringText()
        formData["event_id"] = intent.getStringExtra("id")
        formData["user_id"] = preferences.userId
        formData["speaker"] = findViewById<EditText>(R.id.buttonSpeaker).getStringText()
        return formData
    }

    /**
     * Enables send only when all four inputs are non-empty, so a title with no speaker keeps it
     * disabled. Only the text watchers call this, so before any edit the button keeps the state
     * set in the layout.
     */
    private fun updateSendButtonState() {
        val sendButton = findViewById<Button>(R.id.buttonSend)
        val isEditTextFilled = findViewById<EditText>(R.id.buttonTimeStart).text.length > 0 &&
                findViewById<EditText>(R.id.buttonTimeEnd).text.length > 0 &&
                findViewById<EditText>(R.id.inputEventName).text.length > 0 &&
                findViewById<EditText>(R.id.buttonSpeaker).text.length > 0

        sendButton.isEnabled = isEditTextFilled
    }
}
