/*
 * Shows the external guest list passed in by the launching intent and lets the user grow or shrink
 * it with minus and plus buttons or by typing a total, then returns it as JSON. participantCount
 * and participants are kept in step because every change goes through incrementParticipant or
 * decrementParticipant, which adjust both and refresh the adapter. The adapter is given this same
 * participants list, so setupViews must run before any change. Save serializes participants with
 * Gson into the launching intent under "data" and finishes with RESULT_OK.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.participants.exsternal

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.extensions.addIntegerTextListener
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.exsternal.adapter.ParticipantAdapter
import com.brimevan.eventdrivermanagement.network.request.GuestData
import kotlinx.android.synthetic.main.activity_external_participant.*

class ExternalParticipantsMeetingRoomActivity: BaseActivity() {

    // Read from the intent on first access in onCreate; adding or removing rows later changes
    // participants, not this list.
    private val tempList: ArrayList<GuestData> by lazy {
        intent.getParcelableArrayListExtra<GuestData>(PARAM_DATA)
    }
    // Tracks participants.size; when the intent list is empty it stays 0 and the total field is
    // not set in onCreate.
    private var participantCount: Int? = 0
    private lateinit var adapter: ParticipantAdapter
    private var participants: MutableList<GuestData> = mutableListOf()
    private lateinit var linearLayoutManager: LinearLayoutManager

    companion object {
        const val PARAM_DATA = "data_real"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_external_participant)
        setHomeButton(true)
        setActivityTitle("Daftar Peserta Eksternal")
        // Example: three guests passed in give participantCount 3 and the field shows "3".
        if (tempList.isNotEmpty()) {
            participants.addAll(tempList)
            participantCount = participants.size
            textTotalParticipant.setText("$participantCount")
        }
        setupViews()
    }

    private fun setupViews() {
        linearLayoutManager = LinearLayoutManager(this)
        externalParticipantRv.layoutManager = linearLayoutManager
        // The adapter reads this same list, so changes to participants followed by
        // notifyDataSetChanged are what update the rows.
        adapter = ParticipantAdapter(this, participants)
        externalParticipantRv.adapter = adapter

        buttonMinus.setOnClickListener {
            decrementParticipant()
            textTotalParticipant.setText("$participantCount")
            // Moves the cursor to the end of the new number.
            textTotalParticipant.setSelection("$participantCount".length)

        }

        buttonPlus.setOnClickListener {
            incrementParticipant()
            textTotalParticipant.setText("$participantCount")
            textTotalParticipant.setSelection("$participantCount".length)
        }

        buttonSave.setOnClickListener {
            // The launching intent is reused as the result, so the JSON rides alongside the
            // original extras.
            val data: String = Gson().toJson(participants)
            intent.putExtra("data", data)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Grow or shrink the participant list to match the typed total
        textTotalParticipant.addIntegerTextListener {
            if (participantCount != null) {
                // Example: count 5 and typed 2 gives three decrements removing the last three
                // rows; typed 7 gives two increments appending rows.
                if (participantCount!! > it) {
                    val loop = participantCount!!-it
                    for (i in 0 until loop) {
                        decrementParticipant()
                    }
                } else {
                    val loop = it - (participantCount ?: 0)
                    for (i in 0 until loop) {
                        incrementParticipant()
                    }
                }
            }
        }
    }

    private fun decrementParticipant() {
        // Stops at zero so removeAt never runs on an empty list; extra calls do nothing.
        if ((participantCount ?: 0) > 0) {
            participantCount = participantCount?.minus(1)
            participants.removeAt(participants.size-1)
            adapter.notifyDataSetChanged()
        }
    }

    private fun incrementParticipant() {
        participantCount = participantCount?.plus(1)
        // Each new row is a fresh GuestData(1, 2) appended at the end, with nothing typed yet.
        participants.add(GuestData(1, 2))
        adapter.notifyDataSetChanged()
    }
}
