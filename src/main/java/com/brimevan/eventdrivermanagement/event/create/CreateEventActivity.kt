/*
 * Collects the fields of a new event form, keeps the submit button disabled until every field has
 * been set, and hands the form to EventCreatePresenter. onCreate injects the repository and
 * preferences, then setupListeners builds the presenter, asks it for categories and wires each
 * input. Each date, time, category, location, image or text input sets its own flag and calls
 * updateSubmitButton. Location and image results arrive through onActivityResult. The
 * EventCreateView overrides are the other side: showCategories fills the picker list, getFormData
 * builds the request fields, and the loading, error and success methods show dialogs or return
 * home.
 */
package com.brimevan.eventdrivermanagement.event.create

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.dialogs.ListPickerDialog
import com.brimevan.eventdrivermanagement.extensions.addIntegerTextListener
import com.brimevan.eventdrivermanagement.extensions.encodeImageToBase64
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.extensions.scaleBitmap
import com.brimevan.eventdrivermanagement.extensions.textToString
import com.brimevan.eventdrivermanagement.navigation.FileUtils
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EventCategoryResponse
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.myhexaville.smartimagepicker.ImagePicker
import com.myhexaville.smartimagepicker.OnImagePickedListener
import kotlinx.android.synthetic.main.activity_create_event.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

class CreateEventActivity : BaseActivity(), EventCreateView {
    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Created in setupListeners and disposed in onDestroy, so it is only usable once onCreate has
     * run.
     */
    private lateinit var presenter: EventCreatePresenter
    /**
     * Stays null until chooseImage is clicked, so activity and permission results are forwarded
     * only after that.
     */
    private var imagePicker: ImagePicker? = null

    private var user: UserResponse? = null
    /**
     * Set by the image picker callback; submit refuses to send while it is null.
     */
    private var imageFile: File? = null
    /**
     * Each flag turns true on the first matching event and is never reset here, so
     * updateSubmitButton also checks that the visible text is non-empty.
     */
    private var titleFilled: Boolean = false
    private var timeSelected: Boolean = false
    private var dateSelected: Boolean = false
    private var categorySelected: Boolean = false
    private var organizerFilled: Boolean = false
    private var locationSelected: Boolean = false
    private var imageSelected: Boolean = false

    /**
     * Shared by both pickers: the date listener writes year, month and day, and the time listener
     * writes hour and minute, so after both it holds the chosen moment.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Kept in step with textTotalGuest by the plus and minus buttons and by typed input.
     */
    private var guestCount: Int? = 0

    private var imageBase64: String = ""
    private var location: String? = ""
    private var latitude: String? = ""
    private var longitude: String? = ""
    /**
     * Filled by showCategories and read as the choices for the category picker.
     */
    private val categories: MutableList<String> = mutableListOf()

    /**
     * The picked hour and minute are written into calendar before the check, so a rejected time
     * still changes calendar. For example, if today is picked, it is now 14:30 and 14:00 is
     * chosen, the moment is in the past and only a toast appears. If 15:00 is chosen, the field
     * shows "15:00".
     */
    private val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        val currentTime = Calendar.getInstance().timeInMillis
        val timeInMillis = calendar.timeInMillis
        // The comparison uses the date already stored in calendar, so any time on a later day
        // passes.
        if (timeInMillis >= currentTime) {
            val myFormat = "H:mm"
            val sdf = SimpleDateFormat(myFormat, Locale.US)
            buttonTime.setText(sdf.format(calendar.time))
            timeSelected = true
            updateSubmitButton()
        } else {
            Toast.makeText(this, "Waktu sudah terlewat", Toast.LENGTH_SHORT).show()
        }

    }
    private val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val myFormat = "dd-MM-yyyy"
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                buttonDate.setText(sdf.format(calendar.time))
                dateSelected = true
                // The time was checked against the previous date, so it is cleared. timeSelected
                // stays true, but the empty text disables submit until a time is picked again.
                buttonTime.text.clear()
                updateSubmitButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupListeners, which reads the injected preferences and apiService.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_create_event)
        setHomeButton(true)
        setActivityTitle("Buat Event Baru")

        setupListeners()
    }

    private fun setupListeners() {
        val gson = Gson()
        // The user is parsed from JSON held in preferences.userJson. If that is null, user is
        // null and user_id is sent as "null".
        user = gson.fromJson(preferences.userJson, UserResponse::class.java)
        presenter = EventCreatePresenter(apiService,preferences, this)
        presenter.loadCategories()

        buttonDate.setOnClickListener {
            // Resetting to now makes minDate the current moment, so past days cannot be picked. It
            // also discards any time chosen earlier.
            calendar.time = Date()
            val datePickerDialog = DatePickerDialog(this, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))
            datePickerDialog.datePicker.minDate = calendar.timeInMillis
            datePickerDialog.show()
        }

        buttonTime.setOnClickListener {
            // The time check in timeSetListener needs the date already in calendar, so the date
            // must be picked first.
            if (buttonDate.text.isBlank()) {
                Toast.makeText(this, "Isi tanggal dahulu !", Toast.LENGTH_SHORT).show()
            }
            else{
                // Opens in 24-hour mode at calendar's hour and minute, which after a date pick are
                // the current time from the reset on click.
                TimePickerDialog(this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), true).show()
            }
        }


        buttonMinus.setOnClickListener {
            // Guest count never goes below zero; pressing minus at 0 leaves 0 and just rewrites
            // the field.
            if ((guestCount ?: 0) > 0) {
                guestCount = guestCount?.minus(1)
            }
            textTotalGuest.setText(guestCount.toString())
            // Moves the cursor to the end of the rewritten number.
            textTotalGuest.setSelection(textTotalGuest.text.length)
        }

        buttonPlus.setOnClickListener {
            guestCount = guestCount?.plus(1)
            textTotalGuest.setText(guestCount.toString())
            textTotalGuest.setSelection(textTotalGuest.text.length)
        }
        buttonSubmit.setOnClickListener {
            imageFile?.let {
                // Only reached with a picked image; without one the elvis branch shows an error
                // dialog instead.
                presenter.createEvent(imageFile!!)

            }?: showError("Masukkan Foto Event")

        }

        chooseImage.setOnClickListener {
            // A new picker is built on each click, so results go to the most recent one.
            initImagePicker()
            imagePicker?.choosePicture(true)
        }

        // Request code 2 returns the picked location in onActivityResult
        locationText.setOnClickListener {
            val locationIntent = IntentFactory.locationPickerIntent(this)
            startActivityForResult(locationIntent, 2)
        }

        textTotalGuest.addIntegerTextListener {
            // Typed numbers replace guestCount only while it is non-null.
            if (guestCount != null) {
                guestCount = it
            }
        }

        categoryEt.setOnClickListener {
            val items = categories.toTypedArray()

            ListPickerDialog.newInstance("Category",items,0)
                    .showWithSelection(supportFragmentManager){ dialog, text, _, _ ->
                dialog.dismiss()
                // The chosen name is stored as text and turned into an id later in getFormData.
                categoryEt.setText(text)
                categorySelected = true
                updateSubmitButton()
            }
        }

        titleText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // afterTextChanged also fires when the text is erased, so this flag means only
                // that the field was edited.
                titleFilled = true
                updateSubmitButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }


        })

        organizerText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                organizerFilled = true
                updateSubmitButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }


        })
    }

    /**
     * Enables submit only when all six text fields are non-empty and all seven flags are true; any
     * empty field falls through to the final disable. For example, a title typed and then erased
     * leaves titleFilled true but empty text, so the button stays off. The image has no text to
     * check, only imageSelected.
     */
    private fun updateSubmitButton() {
        if (titleText.textToString().isNotEmpty()) {
            if (organizerText.textToString().isNotEmpty()) {
                if (buttonDate.textToString().isNotEmpty()) {
                    if (buttonTime.textToString().isNotEmpty()) {
                        if (locationText.textToString().isNotEmpty()) {
                            if (categoryEt.textToString().isNotEmpty()) {
                                buttonSubmit.isEnabled = titleFilled && timeSelected && dateSelected &&
                                        locationSelected && organizerFilled && categorySelected &&
                                        imageSelected; return
                            }
                        }
                    }
                }
            }
        }
        buttonSubmit.isEnabled = false
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun onDestroy() {
        // Disposing before super ends the presenter's work while the views still exist.
        presenter.dispose()
        super.onDestroy()
    }

    override fun showCreateSuccess() {
        // finish removes the form from the back stack after home is opened.
        startActivity(IntentFactory.homeIntent(this))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is offered to the image picker first; the location result is told apart by
        // request code 2.
        imagePicker?.handleActivityResult(resultCode, requestCode, data)

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A missing extra yields null, which getFormData later sends as "null".
            location = data?.getStringExtra("Address")
            longitude = data?.getStringExtra("longitude")
            latitude = data?.getStringExtra("latitude")

            locationText.setText(location)
            locationSelected = true
            updateSubmitButton()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>
                                            , grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission answers go to the image picker, which may need them before it can open the
        // gallery.
        imagePicker?.handlePermission(requestCode, grantResults)
    }

    private fun initImagePicker() {
        imagePicker = ImagePicker(this, null, object : OnImagePickedListener {
            override fun onImagePicked(uri: Uri?) {

                // The full bitmap is decoded and scaled for the on-screen preview only; the upload
                // uses the file built below.
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)

                val newBitmap = scaleBitmap(bitmap, 1000f, true)

                imageBase64 = encodeImageToBase64(uri!!, this@CreateEventActivity)
                // The path from FileUtils.getPath becomes the file that the submit button passes
                // to createEvent.
                imageFile = File(FileUtils.getPath(this@CreateEventActivity, uri))

                imageRegis.setImageBitmap(newBitmap)
                imageSelected = true
                updateSubmitButton()
            }
        })
    }

    override fun getFormData(): Map<String, String> {
        val map = HashMap<String,String>()
        map["title"] = titleText.getStringText()
        // Joins the date and time texts with one space, giving "dd-MM-yyyy H:mm".
        map["event_date"] = buttonDate.getStringText() + " " + buttonTime.getStringText()
        // The category name shown to the user is converted to an id with EventCategoryMapper.
        map["category"] = EventCategoryMapper.categoryToId(categoryEt.getStringText())
        map["organizer"] = organizerText.getStringText()
        map["location"] =  location.toString()
        map["latitude"] =  latitude.toString()
        map["longitude"] =  longitude.toString()
        map["user_id"] = user?.id.toString()
        // Session flags: "1" when enabled, "2" when disabled
        map["is_event_session"] =  if (rundownSwitch.isChecked) "1" else "2"
        // Taken from the text field, not from guestCount.
        map["total_participant"] = textTotalGuest.getStringText()
        map["is_question_answer_session"] = if (questionSwitch.isChecked) "1" else "2"
        map["is_vote_session"] = if (voteSwitch.isChecked) "1" else "2"
        map["is_feedback_session"] = if (feedbackSwitch.isChecked) "1" else "2"
        return map
    }

    override fun showCategories(data: EventCategoryResponse) {
        // Each name is inserted at its own index; a null categories list adds nothing, and a null
        // name becomes "null".
        data.categories?.forEachIndexed { index, category ->
            categories.add(index,category.name.toString())
        }

    }

    companion object
}
