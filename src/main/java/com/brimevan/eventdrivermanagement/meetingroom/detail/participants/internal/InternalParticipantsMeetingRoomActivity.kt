/*
 * Edits the internal participant list passed in under the intent extra "data_real". The user sets
 * the row count with the minus and plus buttons or by typing a total, and edits each row's name
 * and email through the adapter callbacks. Typing an email starts a presenter lookup, and its
 * results fill the names list the adapter shares. Save turns the whole list into JSON, stores it
 * in the intent under "data" and finishes with RESULT_OK. Injection runs before setupViews because
 * the presenter is built from the injected repository and preferences.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.extensions.addIntegerTextListener
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal.adapter.ParticipantAdapter
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal.adapter.ParticipantAdapter.ParticipantCallback
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.GuestData
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_internal_participants.*

class InternalParticipantsMeetingRoomActivity : BaseActivity(), ParticipantCallback,
    InternalParticipantsView {

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    lateinit var presenter: InternalParticipantsPresenter
    private lateinit var adapter: ParticipantAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    // Together with currentEmail, this records the last lookup so a repeated callback for the same
    // row and email does not query again; showNames also uses it to pick the row to redraw.
    private var selectedPosition = 0
    private var currentEmail = ""

    // Read lazily, on first access in onCreate.
    private val tempList by lazy {
        this@InternalParticipantsMeetingRoomActivity.intent.getParcelableArrayListExtra<GuestData>(
            "data_real"
        )
    }

    // Changed only through minus and plus, so it stays equal to participants.size once the two are
    // set together in onCreate.
    private var participantCount: Int? = 0
    private val participants = mutableListOf<GuestData>()
    // The adapter receives this same list object, and showNames replaces its contents in place so
    // the adapter sees new suggestions.
    private val names = mutableListOf<String>()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_participants)
        setHomeButton(true)
        setActivityTitle("Daftar Peserta Internal")

        getAppComponent().inject(this)

        // With an empty incoming list, the count stays 0 and the total field is not written here.
        if (!tempList.isEmpty()) {
            participants.addAll(tempList)
            participantCount = participants.size
            textTotalParticipant.setText(participantCount.toString())
        }

        setupViews()
    }

    private fun setupViews() {
        linearLayoutManager = LinearLayoutManager(this)
        internalParticipantRv.layoutManager = linearLayoutManager
        val callback = this as ParticipantCallback
        adapter = ParticipantAdapter(this@InternalParticipantsMeetingRoomActivity, participants, callback, names)
        internalParticipantRv.adapter = adapter

        presenter = InternalParticipantsPresenter(apiService, preferences, this)
        buttonMinus.setOnClickListener {
            removeLastParticipant()
            textTotalParticipant.setText(participantCount.toString())
            // Moves the cursor to the end of the new number so typing continues after it.
            textTotalParticipant.setSelection(participantCount.toString().length)
        }
        buttonPlus.setOnClickListener {
            addParticipant()
            textTotalParticipant.setText(participantCount.toString())
            textTotalParticipant.setSelection(participantCount.toString().length)
        }

        buttonSave.setOnClickListener {
            val json = Gson().toJson(participants)
            Log.e("dataFull", json.toString())
            intent.putExtra("data", json.toString())
            setResult(Activity.RESULT_OK, intent);
            finish()
        }

        // Grow or shrink the participant list to match the typed total
        textTotalParticipant.addIntegerTextListener {
            // Example: with a count of 5, typing 3 removes two rows and typing 7 adds two; typing
            // 5 runs repeat zero times and changes nothing.
            if (participantCount != null) {
                if (participantCount!! > it) {
                    repeat(participantCount!! - it) {
                        removeLastParticipant()
                    }
                } else {
                    repeat(it - (participantCount ?: 0)) {
                        addParticipant()
                    }
                }
            }
        }
    }

    // Does nothing at a count of 0, so neither the count nor the list goes below empty; the
    // adapter selection is cleared and every row is redrawn.
    private fun removeLastParticipant() {
        if ((participantCount ?: 0) > 0) {
            participantCount = participantCount?.minus(1)
            participants.removeAt(participants.size - 1)
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    // Appends one row and notifies only its new last index, keeping the count in step with the
    // list.
    private fun addParticipant() {
        participantCount = participantCount?.plus(1)
        participants.add(GuestData(1, 1))
        adapter.selectedPosition = -1
        adapter.notifyItemInserted(participants.size - 1)
    }

    override fun onEmailTyped(email: String, position: Int) {
        if (selectedPosition != position || currentEmail != email) {
            selectedPosition = position
            currentEmail = email

            // The page size, offset, role and first argument are fixed; only the typed email
            // varies.
            presenter.loadParticipants("1", 5, 0, email, 1)
        }

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    // An empty result is ignored, so the previous suggestions stay; null entries are dropped and
    // only the selected row is redrawn.
    override fun showNames(names: List<String?>) {
        if (names.isNotEmpty()) {
            this.names.clear()
            this.names.addAll(names.filterNotNull())
            adapter.notifyItemChanged(selectedPosition)
        }
    }

    // Type 1 writes the full name and type 2 the email; any other type changes nothing, and the
    // position must be a valid index.
    override fun onItemTextChanged(position: Int, type: Int, txt: String) {
        when (type) {
            1 -> participants[position].fullname = txt
            2 -> participants[position].email = txt
        }
        Log.e("itemData:$position:$type", participants.toString())
    }
}
