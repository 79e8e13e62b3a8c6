/*
 * Shows the meeting rooms that can be booked, along with the date range and time read from stored
 * preferences. onCreate injects dependencies, builds the presenter and then runs setUpViews.
 * setUpViews decodes the saved time selection, connects the RecyclerView to the adapter and asks
 * the presenter for rooms. The presenter answers through the ListMeetingRoomView methods: it
 * toggles a progress dialog, shows an alert or hands rooms to the adapter. onDestroy clears its
 * pending requests.
 */
package com.brimevan.eventdrivermanagement.meetingroom.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.meetingroom.list.adapter.MeetingRoomAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomResponse
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomUseTimeResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_list_meeting_room.*

class ListMeetingRoomActivity : BaseActivity(), ListMeetingRoomView {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var presenter: ListMeetingRoomPresenter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: MeetingRoomAdapter

    private var bookingInfo: MeetingRoomUseTimeResponse.MeetingRoomUseTime? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_meeting_room)

        // Must run before the presenter is built, because apiService and preferences are lateinit
        // and reading them earlier throws.
        getAppComponent().inject(this)

        setHomeButton(true)
        setActivityTitle("Pesan Ruang Rapat")

        // Created before setUpViews, which calls loadRooms on it.
        presenter = ListMeetingRoomPresenter(apiService, this)
        setUpViews()
    }

    private fun setUpViews() {
        val gson = Gson()
        // bookingInfo stays nullable, and the safe calls in the time text below handle a null
        // result.
        bookingInfo = gson.fromJson(preferences.timeSelected, MeetingRoomUseTimeResponse.MeetingRoomUseTime::class.java)

        linearLayoutManager = LinearLayoutManager(this)
        meetingRoomRv.layoutManager = linearLayoutManager
        // The adapter is assigned before loadRooms so that showRooms always finds it initialized.
        adapter = MeetingRoomAdapter(this)
        meetingRoomRv.adapter = adapter
        // The argument is passed unchanged to EventRepository.getListMeetingRoom.
        presenter.loadRooms("1")

        // The substring needs startDate to be at least five characters long, or it throws.
        if (preferences.startDate != "" && preferences.endDate != "") {
          // With both dates set, the last five characters of the start date are left out
          dateTextView.text = "${preferences.startDate.substring(0, preferences.startDate.length - 5)} - ${preferences.endDate}"
        } else {
            // If either date is empty, both are printed as stored, so two empty dates render as "
            // - ".
            dateTextView.text = "${preferences.startDate} - ${preferences.endDate}"
        }

        dateTextView.setOnClickListener { startActivity(IntentFactory.selectDateIntent(this)) }

        // Only the exact string "Yes" picks the full-day text; a null bookingInfo falls to the
        // else branch and prints "null - null".
        timeTextView.text = if (bookingInfo?.descIsFullDay == "Yes")
            bookingInfo?.textIsFullDay else "${bookingInfo?.startTime} - ${bookingInfo?.endTime}"

        timeTextView.setOnClickListener { startActivity(IntentFactory.selectTimeIntent(this)) }
    }

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = dismissProgressDialog()

    override fun showError(errorMessage: String) = showAlertDialog("", errorMessage)

    override fun showRooms(data: List<MeetingRoomResponse.MeetingRoom>) {
        // The adapter's setter redraws the list.
        adapter.rooms = data
    }

    override fun onDestroy() {
        // Cleared before super so that callbacks still in flight do not touch a destroyed screen.
        presenter.dispose()
        super.onDestroy()
    }

}
