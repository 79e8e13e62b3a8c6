package com.brimevan.eventdrivermanagement.event.meetingroom

import android.os.Bundle
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import kotlinx.android.synthetic.main.activity_reserve_meeting_room.*

class ReserveMeetingRoomActivity : BaseActivity() {

    // Entry screen for booking a meeting room; its only way forward is the select button, which
    // opens the date selection.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reserve_meeting_room)

        setHomeButton(true)
        setActivityTitle("Pesan Ruang Rapat")

        setupView()
    }

    private fun setupView() {
        textDescription.typeface = getRegularTypeface()

        buttonSelect.setOnClickListener {
            startActivity(IntentFactory.selectDateIntent(this))
        }
    }
}
