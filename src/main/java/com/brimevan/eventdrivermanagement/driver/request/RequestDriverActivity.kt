/*
 * Drives a driver-reservation form on Android. The user picks a date, start and end times, a
 * place, passengers and a vehicle type, and types a reservation name. Date and time pickers share
 * one Calendar, so each pick depends on the ones before it: a date must come before a start time,
 * and a start time before an end time. Picking a date clears both times, and picking a start time
 * clears the end time. After every pick, updateSubmitButton recomputes the submit button from the
 * field texts and the per-field flags. Submitting hands the passenger list to RequestPresenter,
 * which talks back through the RequestView callbacks, including getFormParams.
 */
package com.brimevan.eventdrivermanagement.driver.request

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.dialogs.ListPickerDialog
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.extensions.textToString
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.PassengerData
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.network.response.VehicleTypeResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The RequestView callbacks below are the presenter's way back into the screen: loading state,
 * errors, vehicle types, form values and success.
 */
class RequestDriverActivity : BaseActivity(), RequestView {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Built in onCreate from the injected repository and preferences, and disposed in onDestroy.
     */
    private lateinit var presenter: RequestPresenter
    private var userSession: UserResponse? = null

    /**
     * Each flag is set to true by its picker callback and is never reset in this class. When a
     * picker clears a field, updateSubmitButton's text-emptiness check is what disables the button
     * again.
     */
    private var isStartTimeSet = false
    private var isPlaceSet = false
    private var isDateSet = false
    private var isPassengerSet = false
    private var isEndTimeSet = false
    /**
     * Set on any edit of the name field, including one that empties it.
     */
    private var reservationNameChanged = false
    private var isVehicleTypeSet = false

    /**
     * Shared by all three pickers. The date listener writes year, month and day, and each time
     * listener writes hour and minute onto that date. The "already past" check therefore compares
     * the chosen date plus time against now. For example, with today chosen and the clock at
     * 14:30, picking 14:00 is rejected, while tomorrow at 09:00 is accepted.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Rebuilt from passengers on each submit and passed to the presenter.
     */
    private val selectedPassengers = ArrayList<PassengerData>()
    /**
     * Replaced by each successful passenger-picker result, and sent back as JSON when the picker
     * is reopened for editing.
     */
    private var passengers = emptyList<PassengerData>()

    /**
     * Captures the generic List<PassengerData> type, which Gson cannot infer from a plain class
     * literal.
     */
    private val passengerListType: Type = object : TypeToken<List<PassengerData>>() {}.type
    private val gson = Gson()
    private var passengerJson: String? = ""

    /**
     * Filled from the location picker result. A missing extra leaves null, which getFormParams
     * turns into the text "null".
     */
    private var address: String? = ""
    private var latitude: String? = ""
    private var longitude: String? = ""
    /**
     * Seconds and milliseconds are not reset here; they still hold whatever Date() gave when the
     * date dialog was opened. So picking the current minute on today can fail the check: opened at
     * 14:30:45, picked 14:30, checked at 14:31:10.
     */
    private val startTimeListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // Periksa apakah waktu yang dipilih belum terlewat
        val selectedTimeMillis = calendar.timeInMillis

        val localCalendar = Calendar.getInstance()

        // A time equal to the current moment is accepted.
        if (selectedTimeMillis >= localCalendar.timeInMillis) {
            val button: EditText = findViewById(R.id.buttonStartTime)
            button.setText(String.format("%02d:%02d", hour, minute))

            val endTimeText: EditText = findViewById(R.id.buttonEndTime)
            // A new start time invalidates any earlier end time, so the end time must be picked
            // again.
            endTimeText.text.clear()

            isStartTimeSet = true
            updateSubmitButton()
        } else {
            // Waktu sudah terlewat, beri tahu pengguna
            val toast = Toast.makeText(this@RequestDriverActivity, "Waktu sudah terlewat", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Checks the end time only against the current moment, not against the start time. The
     * start-versus-end order is checked on submit by isValidTimeRange.
     */
    private val endTimeListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // Periksa apakah waktu yang dipilih belum terlewat
        val selectedTimeMillis = calendar.timeInMillis

        // The picker's hour and minute overwrite the start time's values in the shared calendar,
        // so the calendar now holds the end time.
        val localCal = Calendar.getInstance()

        if (selectedTimeMillis >= localCal.timeInMillis) {
            val button: EditText = findViewById(R.id.buttonEndTime)
            button.setText(String.format("%02d:%02d", hour, minute))

            isEndTimeSet = true
            updateSubmitButton()
        } else {
            // Waktu sudah terlewat, beri tahu pengguna
            val toast = Toast.makeText(this@RequestDriverActivity, "Waktu sudah terlewat", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Picking a date clears both times, because their past-time checks were made against the
     * previous date.
     */
    private val dateListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // Locale.US keeps the yyyy-MM-dd output in ASCII digits whatever the device locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val btnDate: EditText = findViewById(R.id.buttonDate)
        btnDate.setText(dateFormat.format(calendar.time))

        isDateSet = true
        updateSubmitButton()

        val startTime: EditText = findViewById(R.id.buttonStartTime)
        startTime.text.clear()

        val endTime: EditText = findViewById(R.id.buttonEndTime)
        endTime.text.clear()
    }


    /**
     * Injection must run before the presenter is built from the injected fields, and the layout
     * must be set before setupListeners looks up views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().inject(this)
        setContentView(R.layout.activity_request_driver)
        setHomeButton(true)
        setActivityTitle("Pesan Juru Mudi")
        presenter = RequestPresenter(apiService, preferences, this)
        setupListeners()


    }
     /**
      * Equal times count as valid. For example, 09:00 to 09:00 gives true, while 10:00 to 09:00
      * gives false.
      */
     fun isValidTimeRange(startTime: Date, endTime: Date): Boolean {
        return !endTime.before(startTime)
    }

    /**
     * Reads the stored user session, then wires every picker and the submit button, and sets the
     * initial passenger-section visibility.
     */
    private fun setupListeners() {
        // The stored userJson preference is parsed as a whole UserResponse JSON object, and
        // getFormParams reads the name and id from that session.
        userSession = Gson().fromJson(preferences.userJson, UserResponse::class.java)

        val btnNavigatePassanger: LinearLayout = findViewById(R.id.participantButton)
        btnNavigatePassanger.setOnClickListener {
            val intent = IntentFactory.openPassengerPicker(this)
            // Request code 1 routes the result to the passenger branch of onActivityResult, and
            // request code 2 to the location branch.
            startActivityForResult(intent, 1)
        }

        val editPassnger: LinearLayout = findViewById(R.id.editPassanger)
        editPassnger.setOnClickListener {
            val intent = IntentFactory.openPassengerPicker(this)
            // Edit mode sends the current passenger list so the picker can start from it.
            intent.putExtra("data", gson.toJson(passengers))
            intent.putExtra("isEdit",true)
            startActivityForResult(intent, 1)
        }

        val buttonSubmit: AppCompatButton = findViewById(R.id.buttonSubmit)

        buttonSubmit.setOnClickListener {
            val startTime: EditText = findViewById(R.id.buttonStartTime)
            val endTime: EditText = findViewById(R.id.buttonEndTime)
            val reservationNameText: EditText = findViewById(R.id.reservationNameText)
            val placeText: EditText = findViewById(R.id.placeText)

            // Date and vehicle type are not rechecked here; the submit button is only enabled once
            // updateSubmitButton has seen them filled.
            if (startTime.text.isNotEmpty() && endTime.text.isNotEmpty() && reservationNameText.text.isNotEmpty() && placeText.text.isNotEmpty()) {
                // Both strings are parsed onto the same base day with the device's default locale,
                // so only time of day is compared. For example, "08:00" and "17:30" give a valid
                // order.
                val dateFormat = SimpleDateFormat("HH:mm")

                val startTimeDate = dateFormat.parse(startTime.textToString()) // Parsing waktu dari string ke objek Date
                val endTimeDate = dateFormat.parse(endTime.textToString()) // Parsing waktu dari string ke objek Date

                val isValidOrder = isValidTimeRange(startTimeDate, endTimeDate)

                if (!isValidOrder) {
                    // Waktu tidak berada dalam urutan yang benar
                    showAlertDialog("", "Jam pesan tidak valid!")
                    return@setOnClickListener
                }

                // Clearing first stops passengers from earlier submits from piling up. An empty
                // list is still submitted.
                selectedPassengers.clear()
                if (passengers.isNotEmpty()) {
                    selectedPassengers.addAll(passengers)
                }

                if (reservationNameText.textToString().isNotEmpty()) {
                    presenter.submitPassangers(selectedPassengers)
                } else {
                    showError("Masukkan Nama Pemesan")
                }
            } else {
                showAlertDialog("", "Field tidak boleh kosong!")
            }
        }

        val placePicker: EditText = findViewById(R.id.placeText)
        placePicker.setOnClickListener {
            val intent = IntentFactory.locationPickerIntent(this)
            startActivityForResult(intent, 2)
        }

        val startTime: EditText = findViewById(R.id.buttonStartTime)
        // A start time is only offered once a date exists, because the past-time check needs the
        // date in the calendar.
        startTime.setOnClickListener {
            val dateText: EditText = findViewById(R.id.buttonDate)
            val dateValue = dateText.text
            if(dateValue.isNullOrBlank()){
                val toast = Toast.makeText(this@RequestDriverActivity, "Isi tanggal dahulu !", Toast.LENGTH_SHORT)
                toast.show()
            }else{
                // The dialog opens at the calendar's current hour and minute: the time of the last
                // date pick, or of the last time pick.
                TimePickerDialog(
                    this@RequestDriverActivity,
                    startTimeListener,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true
                ).show()
            }
        }

        val selectDate: EditText = findViewById(R.id.buttonDate)
        selectDate.setOnClickListener {
            // Resetting to now makes today the earliest selectable date, and also resets the hour
            // and minute used later by the time pickers.
            calendar.time = Date() // Atur tanggal pada kalender menjadi tanggal hari ini

            DatePickerDialog(
                this@RequestDriverActivity,
                dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).apply {
                datePicker.minDate = calendar.timeInMillis // Set tanggal minimum DatePicker menjadi tanggal hari ini
                show()
            }
        }

        val endTime: EditText = findViewById(R.id.buttonEndTime)
        // An end time is only offered once a start time exists.
        endTime.setOnClickListener {
            val startTimeText: EditText = findViewById(R.id.buttonStartTime)
            val startTimeValue = startTimeText.text
            if(startTimeValue.isNullOrBlank()){
                val toast = Toast.makeText(this@RequestDriverActivity, "Isi waktu mulai dahulu !", Toast.LENGTH_SHORT)
                toast.show()
            }else {
                // The dialog opens at the calendar's current hour and minute, which is usually the
                // start time just picked.
                TimePickerDialog(
                    this@RequestDriverActivity,
                    endTimeListener,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true
                ).show()
            }
        }



        val type: EditText = findViewById(R.id.buttonVehicleType)
        type.setOnClickListener {
            // Loads the vehicle types, which arrive in showVehicleTypes.
            presenter.loadVehicleTypes()
        }

        val participantButton: LinearLayout = findViewById(R.id.participantButton)
        // The add-passenger button starts out visible and the count row hidden, until a passenger
        // result swaps them.
        participantButton.visibility = View.VISIBLE

        val countPassangerLayout: LinearLayout = findViewById(R.id.countPassangerLayout)
        countPassangerLayout.visibility = View.GONE

        val reservationNameText: EditText = findViewById(R.id.reservationNameText)
        reservationNameText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any edit to the name field sets reservationNameChanged and refreshes the submit
            // button.
            override fun afterTextChanged(s: Editable?) {
                // Handle changes in the text

                reservationNameChanged = true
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
    /**
     * Errors appear in an alert with no title.
     */
    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }
    /**
     * Builds the request fields from the date, time and vehicle-type texts, the stored location
     * values and the session. The vehicle count is always "1". reservation_name comes from the
     * session's first and last names rather than from the typed name field; with no session, each
     * missing part becomes the text "null".
     */
    override fun getFormParams(): Map<String, String> {
        val params = HashMap<String, String>()
        val dateText: EditText = findViewById(R.id.buttonDate)
        val starttime: EditText = findViewById(R.id.buttonStartTime)
        val endtime: EditText = findViewById(R.id.buttonEndTime)
        val place: String? = address
        val long: String? = longitude
        val lat: String? = latitude
        val quantity = "1"
        val type: EditText = findViewById(R.id.buttonVehicleType)

        params["reservation_date"] = dateText.getStringText()
        params["start_time"] = starttime.getStringText()
        params["end_time"] = endtime.getStringText()
        params["location"] = place.toString()
        params["longitude"] = long.toString()
        params["latitude"] = lat.toString()
        params["total_vehicle"] = quantity
        params["vehicle_type"] = type.getStringText()
        params["reservation_name"] = "${userSession?.firstName} ${userSession?.lastName}"
        params["user_id"] = userSession?.id.toString()


        return params
    }

    /**
     * The presenter is disposed before the activity is torn down.
     */
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Finishing the activity means Back from the success page does not return to this form.
     */
    override fun showSuccess() {
        val intent =
            IntentFactory.openSuccessPage(this)
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1->{
                if (resultCode == Activity.RESULT_OK) {
                    // Handle the result here
                    passengerJson = data?.getStringExtra("data")
                    // sumData is 0 when the extra is absent, and null when there is no result
                    // intent at all; a null count is shown as "null".
                    val sumData = data?.getIntExtra("sum_data",0)

                    // Gson returns null for a null JSON string, so a missing "data" extra falls
                    // back to an empty list.
                    passengers = gson.fromJson<List<PassengerData>>(passengerJson, passengerListType) ?: emptyList()

                    // With a result, the count row replaces the add button. Without one, the add
                    // button comes back.
                    if(passengerJson!=null){
                        val countPassangerLayout: LinearLayout = findViewById(R.id.countPassangerLayout)
                        countPassangerLayout.visibility = View.VISIBLE

                        val participantButton: LinearLayout = findViewById(R.id.participantButton)
                        participantButton.visibility = View.GONE

                        val countPassanger: TextView = findViewById(R.id.countPassanger)
                        countPassanger.setText(sumData.toString())


                        // This branch is the only place the passenger flag is set, so a cancelled
                        // picker leaves the previous state unchanged.
                        isPassengerSet = true
                        updateSubmitButton()
                    }else{
                        val countPassangerLayout: LinearLayout = findViewById(R.id.countPassangerLayout)
                        countPassangerLayout.visibility = View.GONE

                        val participantButton: LinearLayout = findViewById(R.id.participantButton)
                        participantButton.visibility = View.VISIBLE
                    }
                }
            }

            2->{
                if (resultCode == Activity.RESULT_OK) {
                    // Handle the result here
                    address = data?.getStringExtra("Address")
                    longitude = data?.getStringExtra("longitude")
                    latitude = data?.getStringExtra("latitude")

                    val placePlan: EditText = findViewById(R.id.placeText)
                    placePlan.setText(address)


                    isPlaceSet = true
                    updateSubmitButton()
                }
            }
        }
    }

    /**
     * Fills a single-choice dialog with the vehicle titles. A null title throws at the !!
     * operator.
     */
    override fun showVehicleTypes(data: List<VehicleTypeResponse.Vehicle>) {

        val vehicleTypeNames = mutableListOf<String>()

        // Menambahkan tipe kendaraan ke dalam list
        for (vehicle in data) {
            vehicleTypeNames.add(vehicle.title!!)
        }

        // Konversi list ke array
        val vehicleTypeNameArray: Array<String> = vehicleTypeNames.toTypedArray()
        val dialog = ListPickerDialog.newInstance("Tipe Kendaraan",vehicleTypeNameArray, 0)
        // Only the chosen item's text is kept; it is written into the field that getFormParams
        // sends as vehicle_type.
        dialog.showWithSelection(supportFragmentManager) { dialog, itemText, _, _ ->
            dialog.dismiss()

            val type: EditText = findViewById(R.id.buttonVehicleType)
            type.setText(itemText)

            isVehicleTypeSet = true
            updateSubmitButton()
        }
    }
    /**
     * The button needs both conditions: six non-empty fields and all seven flags. Passengers have
     * no text field here, so isPassengerSet alone covers them. For example, picking a new date
     * clears both times, which disables the button even though the time flags stay true.
     */
    private fun updateSubmitButton() {
        val dateText: EditText = findViewById(R.id.buttonDate)
        val startTimeText: EditText = findViewById(R.id.buttonStartTime)
        val endTimeText: EditText = findViewById(R.id.buttonEndTime)
        val placeText: EditText = findViewById(R.id.placeText)
        val typeText: EditText = findViewById(R.id.buttonVehicleType)
        val reservationNameText: EditText = findViewById(R.id.reservationNameText)

        if (dateText.text.isNotEmpty()
            && startTimeText.text.isNotEmpty()
            && endTimeText.text.isNotEmpty()
            && placeText.text.isNotEmpty()
            && typeText.text.isNotEmpty()
            && reservationNameText.text.isNotEmpty()
        ) {
            val buttonSubmit: AppCompatButton = findViewById(R.id.buttonSubmit)
            buttonSubmit.isEnabled = isStartTimeSet && isEndTimeSet && isDateSet && isPlaceSet && isPassengerSet && isVehicleTypeSet && reservationNameChanged
        } else {
            val buttonSubmit: AppCompatButton = findViewById(R.id.buttonSubmit)
            buttonSubmit.isEnabled = false
        }
    }
}
