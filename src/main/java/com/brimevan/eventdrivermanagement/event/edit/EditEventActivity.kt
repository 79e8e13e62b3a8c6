/*
 * Loads an existing event into the create-event form, lets the user edit it, and sends the changes
 * through EventEditPresenter. onCreate injects the repository and preferences and builds the
 * presenter, then setupListeners asks it for the event detail and the categories. The presenter
 * reports back through showEventDetail, showCategories, showLoading, hideLoading, showError and
 * showSuccess. Pickers, dialogs and text watchers write into the shared calendar and private
 * fields, and each edit calls updateSubmitButton. Submitting uploads a picked photo with
 * uploadEventPhoto or calls updateEvent, and getFormValues exposes the form as a map of strings.
 */
package com.brimevan.eventdrivermanagement.event.edit

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.dialogs.ListPickerDialog
import com.brimevan.eventdrivermanagement.extensions.addIntegerTextListener
import com.brimevan.eventdrivermanagement.extensions.encodeImageToBase64
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.extensions.textToString
import com.brimevan.eventdrivermanagement.navigation.FileUtils
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EventCategoryResponse
import com.brimevan.eventdrivermanagement.network.response.EventDetailResponse
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.myhexaville.smartimagepicker.ImagePicker
import com.myhexaville.smartimagepicker.OnImagePickedListener
import kotlinx.android.synthetic.main.activity_create_event.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Implements EventEditView so the presenter can drive this screen, which reuses the
 * activity_create_event layout.
 */
class EditEventActivity : BaseActivity(), EventEditView {

    companion object {

    }

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences


    private lateinit var presenter: EventEditPresenter
    /**
     * Non-null only after an image has been picked; buttonSubmit uses it to choose between
     * uploading a photo and a plain update.
     */
    private var imageUri: Uri? = null
    private var imagePicker: ImagePicker? = null
    private var userData: UserResponse? = null
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Starts at 0; the plus and minus handlers use safe calls, so a null count would stay null.
     */
    private var guestCount: Int? = 0
    private var imageBase64: String? = ""
    private var address: String? = ""
    private var latitude: String? = ""
    private var longitude: String? = ""
    private var eventId: String? = ""
    private var categoryId: String = ""
    private var categories = mutableListOf<String>()
    private var titleChanged = false
    private var timeChanged = false
    private var dateChanged = false
    private var categoryChanged = false
    private var organizerChanged = false
    private var locationChanged = false
    private var imageChanged = false


    /**
     * Sets hour and minute on the shared calendar, whose date comes from the date picker or
     * showEventDetail, and accepts the result only if it is not in the past. For example, with
     * today's date and the time picked as 09:00 at 10:30, a toast is shown and buttonTime keeps
     * its old text.
     */
    private val timeSetListener = object : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            val setTime = calendar.timeInMillis
            val present = Calendar.getInstance()
            val currentTime = present.timeInMillis
            if (setTime >= currentTime) {
                // "H:mm" writes no leading zero on the hour, so 09:05 shows as 9:05.
                val simpleDateFormat = SimpleDateFormat("H:mm", Locale.US)
                buttonTime.setText(simpleDateFormat.format(calendar.time))
                timeChanged=true
                updateSubmitButton()
            } else {
                Toast.makeText(this@EditEventActivity, "Waktu sudah terlewat", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Writes the date as dd-MM-yyyy, the same date part that showEventDetail parses and
     * getFormValues sends in event_date.
     */
    private val dateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val dateFormat = "dd-MM-yyyy"
            val sdf = SimpleDateFormat(dateFormat, Locale.US)
            buttonDate.setText(sdf.format(calendar.time))
            dateChanged = true
            // The time was checked against the previous date, so it is cleared; this disables
            // submit until a time is picked again.
            buttonTime.text.clear()
            updateSubmitButton()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)
        getAppComponent().inject(this)

        setHomeButton(true)
        setActivityTitle("Edit Event")


        presenter = EventEditPresenter(apiService, preferences, this)


        setupListeners()
    }


    private fun setupListeners() {

        val gson = Gson()
        // The value returned by getUserJson is parsed as UserResponse JSON; its id becomes
        // user_id in the form.
        userData = gson.fromJson(preferences.userJson, UserResponse::class.java)

        val id = intent.getStringExtra("event_id")
        // id is null if the starting intent has no "event_id" extra.
        presenter.loadEventDetail("1", id)
        presenter.loadCategories()

        buttonDate.setOnClickListener {
            // Resets the calendar to now so the dialog opens on today and minDate blocks earlier
            // days; this also replaces the loaded event date in the calendar.
            calendar.time = Date()
            val datePicker = DatePickerDialog(
                this,
                dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePicker.datePicker.minDate = calendar.timeInMillis
            datePicker.show()

        }
        buttonTime.setOnClickListener {
            // The time check needs the date already in the calendar, so a date must be chosen
            // first.
            if (buttonDate.text.isNullOrBlank()) {
                Toast.makeText(this, "Isi tanggal dahulu !", Toast.LENGTH_SHORT).show()
            } else {
                val timePicker = TimePickerDialog(
                    this,
                    timeSetListener,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true
                )
                timePicker.show()
            }
        }
        buttonMinus.setOnClickListener {
            // Keeps the count from going below 0.
            if ((guestCount ?: 0) > 0) {
                guestCount = guestCount?.minus(1)
            }
            textTotalGuest.setText(guestCount.toString())
            // Moves the cursor to the end of the new number.
            textTotalGuest.setSelection(textTotalGuest.text.length)
        }
        buttonPlus.setOnClickListener {
            guestCount = guestCount?.plus(1)
            textTotalGuest.setText(guestCount.toString())
            textTotalGuest.setSelection(textTotalGuest.text.length)
        }

        chooseImage.setOnClickListener {
            // Builds a new picker on each click; onActivityResult and onRequestPermissionsResult
            // forward to whichever picker is current.
            initImagePicker()
            imagePicker?.choosePicture(true)

        }

        locationText.setOnClickListener {
            val intent = IntentFactory.locationPickerIntent(this)
            // Request code 2 is matched in onActivityResult to read the picked address and
            // coordinates.
            startActivityForResult(intent, 2)
        }
        buttonSubmit.setOnClickListener {
            if (imageUri != null) {
                // Converts the picked content URI to a file path for the upload. eventId is an
                // empty string until showEventDetail has run.
                val imagePath = FileUtils.getPath(this, imageUri!!)
                val imageFile = File(imagePath)
                presenter.uploadEventPhoto(imageFile, eventId?:"")
            } else {
                presenter.updateEvent(eventId?:"")

            }
        }
        textTotalGuest.addIntegerTextListener {
            if (guestCount != null) {
                guestCount = it
            }
        }

        categoryEt.setOnClickListener {
            // categories is filled by showCategories, so the list is empty until categories have
            // loaded.
            ListPickerDialog.newInstance("Category", categories.toTypedArray(), 0)
                .showWithSelection(
                    supportFragmentManager,
                    { dialog, text, position, id ->
                        dialog.dismiss()
                        // The category name shown here is turned into the sent value by
                        // toCategoryCode in getFormValues.
                        categoryEt.setText(text)
                        categoryChanged=true
                        updateSubmitButton()
                    })
        }

        // afterTextChanged also fires on the setText calls in showEventDetail, so titleChanged
        // becomes true when the event loads.
        titleText.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                titleChanged = true
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        organizerText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                organizerChanged = true
                updateSubmitButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        // Every result goes to the image picker first, before the request code is checked for the
        // location picker.
        imagePicker?.handleActivityResult(resultCode, requestCode, imageReturnedIntent)
        // Result of the location picker started from locationText
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            address = imageReturnedIntent?.getStringExtra("Address")
            longitude = imageReturnedIntent?.getStringExtra("longitude")
            latitude = imageReturnedIntent?.getStringExtra("latitude")
            locationText.setText(address)
            locationChanged = true
            updateSubmitButton()

        }
    }

    /**
     * Scales the longer side to wantedSize and keeps the aspect ratio. For example, 2000x1000 with
     * 500 gives a ratio of 0.25 and a 500x250 result, and 250x100 gives a ratio of 2.0 and a
     * 500x200 result, so small images are enlarged.
     */
    private fun scaleBitmap(bitmap: Bitmap, wantedSize: Float, filter: Boolean): Bitmap {
        val ratio = wantedSize / Math.max(bitmap.width, bitmap.height)

        val bitmap = Bitmap.createScaledBitmap(
            bitmap, Math.round(bitmap.width * ratio),
            Math.round(bitmap.height * ratio), filter
        )

        return bitmap
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePicker?.handlePermission(requestCode, grantResults)
    }

    private fun initImagePicker() {
        imagePicker = ImagePicker(this, null, object : OnImagePickedListener {
            override fun onImagePicked(imageUri: Uri) {
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                // The scaled bitmap is only used for the preview; imageBase64 holds the Base64 of
                // the image at imageUri, and the upload uses imageUri.
                val scaledBitmap = scaleBitmap(bitmap, 500f, true)
                imageBase64 = encodeImageToBase64(imageUri, this@EditEventActivity)
                this@EditEventActivity.imageUri = imageUri
                imageRegis.setImageBitmap(scaledBitmap)
                imageChanged = true
                updateSubmitButton()
            }
        })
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

    /**
     * Disposes the presenter before the activity is torn down.
     */
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun showSuccess() {
        finish()
    }

    /**
     * Fills every field from the loaded event. eventDate is expected as "dd-MM-yyyy HH:mm"; split
     * on the space, the first part goes to the date and the last part to the time. If the string
     * has no space, both fields get the whole string.
     */
    override fun showEventDetail(data: EventDetailResponse.Event) {
        // Enabled at once, then recomputed by updateSubmitButton after the fields are filled.
        buttonSubmit.isEnabled = true
        eventId = data.eventId.toString()
        titleText.setText(data.title)
        val dateTime = data.eventDate?.split(" ")
        buttonDate.setText(dateTime?.get(0))
        buttonTime.setText(dateTime?.last())
        // The loaded date and time go into the calendar, which the time picker checks.
        data.eventDate?.let { calendar.time = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).parse(it) }
        organizerText.setText(data.organizer)
        locationText.setText(data.location)
        textTotalGuest.setText(data.totalParticipant)
        categoryEt.setText(data.category?.name)
        longitude = data.longitude
        latitude = data.latitude
        address = data.location

        Glide.with(this)
            .load(data.image)
            .placeholder(R.drawable.img_seminar)
            .into(imageRegis)

        // Only "1" turns a switch on; any other value leaves the switch in its current state.
        if (data.isVoteSession == "1") {
            voteSwitch.isChecked = true
        }
        if (data.isFeedbackSession == "1") {
            feedbackSwitch.isChecked = true
        }
        if (data.isQuestionAnswerSession == "1") {
            questionSwitch.isChecked = true
        }
        if (data.isEventSession == "1") {
            rundownSwitch.isChecked = true
        }
        updateSubmitButton()
    }

    /**
     * The switches are sent as "1" when on and "2" when off. event_date joins the date and time
     * with a space, the shape that showEventDetail splits. Because a null String? or a null user
     * id becomes "null" through toString, location, latitude, longitude and user_id can be sent as
     * the text "null".
     */
    override fun getFormValues(): Map<String, String> {
        return hashMapOf(
            "title" to titleText.getStringText(),
            "event_date" to "${buttonDate.getStringText()} ${buttonTime.getStringText()}",
            "category" to toCategoryCode(categoryEt.textToString()),
            "organizer" to organizerText.getStringText(),
            "location" to address.toString(),
            "latitude" to latitude.toString(),
            "longitude" to longitude.toString(),
            "user_id" to userData?.id.toString(),
            "is_event_session" to if (rundownSwitch.isChecked) "1" else "2",
            "total_participant" to textTotalGuest.getStringText(),
            "is_question_answer_session" to if (questionSwitch.isChecked) "1" else "2",
            "is_vote_session" to if (voteSwitch.isChecked) "1" else "2",
            "is_feedback_session" to if (feedbackSwitch.isChecked) "1" else "2"
        )
    }

    /**
     * Inserts each name at its index in the response, which places them in response order ahead of
     * any names already in the list.
     */
    override fun showCategories(data: EventCategoryResponse) {

        data.categories?.forEachIndexed { index, category ->
            categories.add(index, category.name.toString())
        }
    }

    /**
     * Enables submit only when all six text fields are non-empty; the guest count and the image
     * are not checked.
     */
    private fun updateSubmitButton() {
        buttonSubmit.isEnabled =
            titleText.textToString().isNotEmpty() &&
                    organizerText.textToString().isNotEmpty() &&
                    buttonDate.textToString().isNotEmpty() &&
                    buttonTime.textToString().isNotEmpty() &&
                    locationText.textToString().isNotEmpty() &&
                    categoryEt.textToString().isNotEmpty()
    }
}
