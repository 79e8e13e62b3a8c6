/*
 * Lets the user book a meeting room. It shows the room, date range and time slot taken from intent
 * extras and stored preferences, collects internal and external participant lists from picker
 * screens, offers a purpose chosen from a server list, and submits a ReserveMeeting. Button taps
 * either start the pickers for a result or call ReservationPresenter, which answers through the
 * ReservationView methods implemented here. The two participant lists are fields that
 * onActivityResult replaces and the submit handler merges. The presenter is created in onCreate
 * before any tap can reach it, and it is disposed in onDestroy.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.reservation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.dialogs.ListPickerDialog
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.navigation.DateFormatter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.GuestData
import com.brimevan.eventdrivermanagement.network.request.ReserveMeeting
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomUseTimeResponse.MeetingRoomUseTime
import com.brimevan.eventdrivermanagement.network.response.PurposeResponse.Purpose
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import java.lang.reflect.Type
import javax.inject.Inject

class DetailReservationMeetingRoomActivity : BaseActivity(), ReservationView {
    private lateinit var presenter: ReservationPresenter
    private var userProfile: UserResponse? = null
    private var meetingSchedule: MeetingRoomUseTime? = null
    /**
     * Rebuilt from the two lists below on every submit tap; it is a field only so it can be
     * cleared and reused.
     */
    private var participants: ArrayList<GuestData> = ArrayList()
    /**
     * Replaced as a whole when the picker started with request code 1 returns OK; empty until
     * then.
     */
    private var internalParticipants: List<GuestData> = listOf()
    /**
     * Replaced as a whole when the picker started with request code 2 returns OK; empty until
     * then.
     */
    private var externalParticipants: List<GuestData> = listOf()
    /**
     * Raw JSON from the most recent picker result; both result branches overwrite it.
     */
    private var dataJson: String?  = ""
    /**
     * The TypeToken keeps the generic element type, so Gson builds GuestData objects rather than
     * untyped maps.
     */
    private val participantListType: Type = object : TypeToken<List<GuestData>>() {}.type
    private val gson = Gson()
    /**
     * Set from the "id" extra in bindViews and sent as the room to reserve.
     */
    private var meetingRoomId: String = ""

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the presenter is built, because both lateinit dependencies are
        // read on the next lines, and reading them earlier throws.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_detail_reservation_meeting_room)
        setHomeButton(true)
        setActivityTitle("Pesan Ruang Rapat")
        presenter = ReservationPresenter(apiService, preferences, this)
        // Runs after setContentView, because every findViewById in bindViews looks up views in
        // that layout.
        bindViews()
    }

    @SuppressLint("SetTextI18n")
    private fun bindViews() {
        // preferences.userJson is read as a JSON UserResponse. Its id is sent as the requester at
        // submit.
        userProfile = Gson().fromJson(preferences.userJson, UserResponse::class.java)
        // timeSelected holds the chosen slot as JSON. It drives the time label here, and
        // timeSelectPosition is sent alongside it in the request.
        meetingSchedule = Gson().fromJson(preferences.timeSelected, MeetingRoomUseTime::class.java)
        meetingRoomId = intent.getStringExtra("id")
        findViewById<TextView>(R.id.textDate).text = "${preferences.startDate} - ${preferences.endDate}"
        findViewById<TextView>(R.id.textTitle).text = intent.getStringExtra("title")
        val desc = intent.getStringExtra("desc")
        // The description extra holds "description|capacity"
        val splitResult = desc.split("|")
        // splitResult[1] needs at least one '|' in the extra. For example, "Large room|20" gives
        // the description "Large room" and the capacity "20".
        findViewById<TextView>(R.id.textDescription).text = splitResult[0]
        findViewById<TextView>(R.id.textCapacity).text = splitResult[1]
        // A slot whose isFullDay is "1" shows its textIsFullDay label. Any other value shows a
        // range, so startTime 09:00 and endTime 11:00 give "09:00 - 11:00".
        findViewById<TextView>(R.id.textTime).text = if (meetingSchedule?.isFullDay == "1") meetingSchedule?.textIsFullDay else "${meetingSchedule?.startTime} - ${meetingSchedule?.endTime}"

        // Request codes 1 (internal) and 2 (external) let onActivityResult tell the two pickers
        // apart. Each call passes a new ArrayList copy of the current list.
        findViewById<LinearLayout>(R.id.internalButton).setOnClickListener {
            startActivityForResult(IntentFactory.internalParticipantsIntent(this, ArrayList(internalParticipants)), 1)
        }

        findViewById<LinearLayout>(R.id.eksternalButton).setOnClickListener {
            startActivityForResult(IntentFactory.externalParticipantsIntent(this, ArrayList(externalParticipants)), 2)
        }

        // The edit buttons open the same pickers with the same request codes as the add buttons,
        // so their results go through the same branch.
        findViewById<LinearLayout>(R.id.editButtonInternalParticipant).setOnClickListener {
            startActivityForResult(IntentFactory.internalParticipantsIntent(this, ArrayList(internalParticipants)), 1)
        }

        findViewById<LinearLayout>(R.id.editButtonExternal).setOnClickListener {
            startActivityForResult(IntentFactory.externalParticipantsIntent(this, ArrayList(externalParticipants)), 2)
        }

        // The purpose field opens a picker instead of taking typed text. The presenter fetches the
        // options and then calls showUnitKerjaOptions.
        findViewById<EditText>(R.id.buttonPurpose).setOnClickListener {
            presenter.loadUnitKerja("1")
        }

        findViewById<AppCompatButton>(R.id.buttonSubmit).setOnClickListener {

            // Clearing first means a repeated tap, for example after a failed request, does not
            // send the same participants twice.
            participants.clear()
            // External entries go in before internal ones. With 2 external and 3 internal
            // participants the list has 5 entries, and the count sent is "5".
            if(externalParticipants.isNotEmpty()){
                participants.addAll(externalParticipants)
            }
            if(internalParticipants.isNotEmpty()){
                participants.addAll(internalParticipants)
            }

            val reservationTitle = findViewById<EditText>(R.id.inputTitle).getStringText()
            // Reads whatever showUnitKerjaOptions last wrote into this field.
            val meetingPurpose = findViewById<EditText>(R.id.buttonPurpose).getStringText()

            // The participant count is participants.size as text, so it always matches the list
            // sent in the same request.
            val meeting = ReserveMeeting(
                reservationTitle,
                meetingRoomId,
                preferences.timeSelectPosition,
                DateFormatter.monthNameDateToIso(preferences.startDate),
                DateFormatter.monthNameDateToIso(preferences.endDate),
                meetingPurpose,
                participants.size.toString(),
                userProfile?.id.toString(),
                participants
            )
            // Loading, success navigation and errors all come back through the ReservationView
            // overrides below.
            presenter.reserveMeeting(meeting)
        }

    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun showUnitKerjaOptions(data: List<Purpose>) {
        // Each Purpose body becomes one picker row, in the order received. The !! means a Purpose
        // with a null body throws here.
        val purposeList: ArrayList<String> = arrayListOf()
        for (purpose: Purpose in data) {
            purposeList.add(purpose.body!!)
        }
        val purposeArray: Array<String> = purposeList.toTypedArray()
        ListPickerDialog.newInstance("Unit Kerja", purposeArray, 0)
            .showWithSelection(supportFragmentManager) { dialog, itemText, _, _ ->
                dialog.dismiss()
                // The chosen text is stored in the field itself, and the submit handler reads the
                // purpose from there.
                findViewById<EditText>(R.id.buttonPurpose).setText(itemText)
            }
    }

    override fun navigateToSuccess() {
        startActivity(IntentFactory.successRequestMeetingRoomIntent(this))
        // finish removes this screen from the back stack, so going back from the success screen
        // does not return to the filled form.
        finish()
    }

    override fun onDestroy() {
        // Disposes every request the presenter started, before the activity's own teardown runs.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are routed by the request codes set in bindViews. A result other than RESULT_OK,
        // such as a back press, leaves both lists unchanged.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    dataJson = data?.getStringExtra("data")
                    // The returned list replaces the old one rather than being merged into it, so
                    // the picker's result is always the full selection.
                    internalParticipants = gson.fromJson(dataJson, participantListType)
                    if (internalParticipants != null) {
                        findViewById<LinearLayout>(R.id.countInternalLayout).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.internalButton).visibility = View.GONE
                        findViewById<TextView>(R.id.totalInternalParticipantText).visibility = View.VISIBLE
                        // For example, 3 chosen internal participants show "3". The add button is
                        // hidden and the count layout is shown in its place.
                        findViewById<TextView>(R.id.countInternal).text = internalParticipants.size.toString()
                    } else {
                        findViewById<LinearLayout>(R.id.countInternalLayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.internalButton).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.totalInternalParticipantText).visibility = View.GONE
                    }
                }
            }
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    dataJson = data?.getStringExtra("data")
                    // Handled the same way as code 1, but for the external list and its views.
                    externalParticipants = gson.fromJson(dataJson, participantListType)
                    if (externalParticipants != null) {
                        findViewById<LinearLayout>(R.id.countExternalLayout).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.eksternalButton).visibility = View.GONE
                        findViewById<TextView>(R.id.externalParticipantText).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.countExternalParticipant).text = externalParticipants.size.toString()
                    } else {
                        findViewById<LinearLayout>(R.id.countExternalLayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.eksternalButton).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.externalParticipantText).visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    companion object
}
