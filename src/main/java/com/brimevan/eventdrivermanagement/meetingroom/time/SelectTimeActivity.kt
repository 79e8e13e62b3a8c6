/*
 * Shows a screen where the user picks a meeting-room time slot from a server-loaded list and moves
 * on to the room list. On creation it injects its dependencies, builds a SelectTimePresenter and a
 * TimeAdapter, and asks the presenter for the slots. The presenter calls back through the
 * SelectTimeView methods to toggle the progress dialog, fill the adapter or show an error. The
 * adapter reports the highlighted slot through onTimeSelected, which saves it to preferences for
 * later screens.
 */
package com.brimevan.eventdrivermanagement.meetingroom.time

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.meetingroom.time.adapter.TimeAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomUseTimeResponse.MeetingRoomUseTime
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class SelectTimeActivity : BaseActivity(), TimeAdapter.OnTimeSelectedListener, SelectTimeView {
    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences
    private lateinit var adapter: TimeAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var presenter: SelectTimePresenter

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
     * Replaces the adapter's whole list with the loaded slots.
     */
    override fun showTimes(times: List<MeetingRoomUseTime>) {
        adapter.setData(times)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_time_meeting_room)
        // Injection must come before the presenter is built, since reading the lateinit apiService
        // while it is unset would throw.
        getAppComponent().inject(this)

        setHomeButton(true)
        setActivityTitle("Pilih Jam")

        // Created before setupViews, because setupViews starts the load at once.
        presenter = SelectTimePresenter(apiService, this)

        setupViews()
    }

    private fun setupViews() {
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.time_rv).layoutManager = linearLayoutManager
        adapter = TimeAdapter(this, this)
        // The adapter is attached before loadTimes, so showTimes finds it initialized even if the
        // callback runs immediately.
        findViewById<RecyclerView>(R.id.time_rv).adapter = adapter

        // Asks for type "1", 100 items per page, page 1; no later page is requested.
        presenter.loadTimes("1",100,1)

        findViewById<AppCompatButton>(R.id.buttonNext).setOnClickListener {
            // The chosen slot is not passed in the intent; it is already stored in preferences by
            // onTimeSelected.
            startActivity(IntentFactory.listMeetingRoomIntent(this))
        }

    }

    override fun onDestroy() {
        // Disposes the pending request before the activity is torn down, so no callback touches
        // views afterwards.
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Receives the chosen slot as a JSON string and its list position as text, and overwrites
     * whatever was saved before.
     */
    override fun onTimeSelected(selectedTime: String, selectedTimeId: String) {
        preferences.setTimeSelected(selectedTime)
        preferences.setTimeSelectPosition(selectedTimeId)
    }
}
