/*
 * Lets the user edit an existing rundown entry. It loads the entry by the intent's "id" extra
 * through RundownEditPresenter, shows the result in showRundown, and lets the user change the
 * times, title and speaker and optionally attach a document. Time pickers write "HH:mm" text into
 * the time buttons, and four text watchers re-check after each change whether the send button is
 * enabled. On send, the presenter gets the id plus either the picked file with its MIME type and
 * extension or nothing extra, and reads the field values back through getFormData. Injection has
 * to run before the presenter is built, because the presenter takes the injected repository.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.edit

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EditScheduleResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_create_rundown.*
import org.tortetia.filepicker.FilePicker
import org.tortetia.filepicker.FilePickerConfig
import org.tortetia.filepicker.FilePickerFragment
import org.tortetia.filepicker.PickedFile
import java.io.File
import java.util.Calendar
import javax.inject.Inject

class EditRundownActivity : BaseActivity(), EditRundownView {
    lateinit var presenter: RundownEditPresenter
    @Inject lateinit var apiService: EventRepository
    @Inject lateinit var preferences: AppPreferences

    /**
     * Stays null unless a file is picked on this screen, and send uses that to choose between the
     * two update calls. A document name loaded from the server goes only into textDoc, never here.
     */
    private var documentFile: File? = null
    /**
     * Never changed after creation, so both time dialogs always open at the time the activity was
     * created, not at the time already shown in the field.
     */
    private val calendar = Calendar.getInstance()
    private var documentMimeType = ""
    private var documentExtension = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_rundown)
        // Must come before the presenter is built, because apiService is lateinit and reading it
        // before injection throws UninitializedPropertyAccessException.
        getAppComponent().inject(this)
        setHomeButton(true)
        setActivityTitle("Edit Rundown")
        presenter = RundownEditPresenter(apiService, this)
        setupListeners()
    }

    private fun setupListeners() {
        // The "id" extra is required: if it is missing, the !! throws inside onCreate. The same id
        // and "1" are passed again on send.
        val rundownId = intent.getStringExtra("id")!!
        presenter.loadRundown(rundownId, "1")
        val filePicker = FilePickerFragment.getInstance(supportFragmentManager)

        buttonTimeStart.setOnClickListener {
            TimePickerDialog(
                this@EditRundownActivity, startTimeListener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true
            )
                .show()
        }

        buttonTimeEnd.setOnClickListener {
            TimePickerDialog(
                this@EditRundownActivity, endTimeListener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true
            )
                .show()
        }

        // Picks a document and swaps the upload button for the edit area
        buttonUploadDocument.setOnClickListener {
            // Picking starts only when the permission check passes. Otherwise the permission is
            // requested, and the user has to tap again to pick.
            if (hasCameraPermission()) {
                filePicker.setConfig(FilePickerConfig.anyFile())
                // Both buttons share one filePicker, so each tap replaces its listener and the
                // listener set last receives the result.
                filePicker.setListener(object : FilePicker.Listener {
                    override fun onCancelled(id: Long) {
                    }
                    override fun onFilePicked(id: Long, file: PickedFile) {
                        documentFile = file.file
                        documentMimeType = file.mimeType.orEmpty()
                        // A value of "pdf" from file.extension becomes ".pdf".
                        documentExtension = "." + file.extension.orEmpty()
                        textDoc.text = "${file.file}"
                        areaButtonEditDocument.visibility = View.VISIBLE
                        buttonUploadDocument.visibility = View.GONE
                    }
                    override fun onFailed(id: Long, throwable: Throwable) {
                    }
                })
                filePicker.show()
            } else {
                requestCameraPermission()
            }
        }

        buttonSend.setOnClickListener {

           // If a new file was picked, it goes with its MIME type and dotted extension. Otherwise
           // only the form is sent, and any document already on the server is not re-sent.
           if (documentFile!= null){
               presenter.updateRundownWithDocument(intent.getStringExtra("id")!!,"1",documentMimeType,documentFile!!,documentExtension)
           }else{
               presenter.updateRundown(intent.getStringExtra("id")!!,"1")
           }

        }

        // Replaces an already chosen document. Unlike the upload listener, it leaves the
        // visibility alone, because the edit area is already showing when this button can be
        // tapped.
        buttonEdit.setOnClickListener {
            filePicker.setConfig(FilePickerConfig.anyFile())
            filePicker.setListener(object : FilePicker.Listener {
                override fun onCancelled(id: Long) {
                }

                override fun onFilePicked(id: Long, file: PickedFile) {
                    documentFile = file.file
                    documentMimeType = file.mimeType.orEmpty()
                    documentExtension = "." + file.extension.orEmpty()
                    textDoc.text = "${file.file}"
                }
                override fun onFailed(id: Long, throwable: Throwable) {
                }
            })
            filePicker.show()
        }
        // This watcher and the three below only act after a change, so every edit re-runs
        // updateSendButton. The setText calls in showRundown trigger them too.
        buttonTimeStart.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateSendButton()
            }
        })
        buttonTimeEnd.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
               updateSendButton()
            }
        })
        inputEventName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateSendButton()
            }
        })
        buttonSpeaker.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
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

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun closeScreen() {
        finish()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog("", errorMessage)
    }

    /**
     * Called by the presenter to build the request. event_id and user_id come from preferences
     * rather than the form, and speaker is read from the text of buttonSpeaker. For example, title
     * "Opening", 09:00 to 09:30, produces five field entries plus event_id.
     */
    override fun getFormData(): Map<String, String> {
        val data = HashMap<String, String>()
        data["title"] = inputEventName.getStringText()
        data["start_time"] = buttonTimeStart.getStringText()
        data["end_time"] = buttonTimeEnd.getStringText()
        data["event_id"] = preferences.eventId
        data["user_id"] = preferences.userId
        data["speaker"] = buttonSpeaker.getStringText()
        return data
    }

    override fun showRundown(data: EditScheduleResponse) {
        // At this point the check still sees the old field values. Each setText below fires its
        // watcher, which runs the check again, so the final state matches the loaded data.
        updateSendButton()
        inputEventName.setText(data.schedule.title)
        buttonTimeStart.setText(data.schedule.startTime)
        buttonTimeEnd.setText(data.schedule.endTime)
        buttonSpeaker.setText(data.schedule.speaker)
        val document = data.schedule.document
        // A null or empty document shows the upload button. Otherwise the edit area shows the
        // document name returned by the server.
        if (!document.isNullOrEmpty()){
            areaButtonEditDocument.visibility = View.VISIBLE
            buttonUploadDocument.visibility = View.GONE
            textDoc.text = document
        }else{
            areaButtonEditDocument.visibility = View.GONE
            buttonUploadDocument.visibility = View.VISIBLE
        }
    }

    /**
     * Pads each value to two digits: hour 9 and minute 5 become "09:05". This keeps start_time and
     * end_time in one fixed 24-hour form.
     */
    private val startTimeListener =
        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minutes ->
            buttonTimeStart.setText(
                java.lang.String.format(
                    "%02d:%02d",
                    hourOfDay, minutes
                )
            )
        }
    private val endTimeListener =
        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minutes ->
            buttonTimeEnd.setText(
                java.lang.String.format(
                    "%02d:%02d",
                    hourOfDay, minutes
                )
            )
        }
    private fun updateSendButton() {
        // All four fields must be non-empty. Text made only of spaces still counts as filled.
        buttonSend.isEnabled =
            buttonTimeStart.text.isNotEmpty() && buttonTimeEnd.text.isNotEmpty()  && inputEventName.text.isNotEmpty() && buttonSpeaker.text.isNotEmpty()
    }
}
