/*
 * Shows the speakers of one event, whose id comes from the "id" intent extra, and lets the user
 * toggle each one. The activity owns a SpeakerPresenter, asks it for the list, and implements
 * SpeakerView so the presenter can report loading, results, success and errors back; choices from
 * SpeakerListAdapter are forwarded to the presenter as updates.
 */
package com.brimevan.eventdrivermanagement.event.speaker

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.speaker.adapter.SpeakerListAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.SpeakerConfigResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_speaker_list.*
import javax.inject.Inject

class SpeakerConfigActivity : BaseActivity(), SpeakerView, SpeakerListAdapter.SpeakerChoiceListener {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var presenter: SpeakerPresenter
    private lateinit var adapter : SpeakerListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    val isEdit by lazy{
        intent.getStringExtra("isEdit")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter is built, because the presenter takes
        // apiService and preferences.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_speaker_list)

        setHomeButton(true)
        setActivityTitle("Ajukan Pertanyaan")

        presenter = SpeakerPresenter(apiService, preferences, this)

        val id = intent.getStringExtra("id")
        // onResume repeats this request, so a fresh launch loads twice, and returning to the
        // screen reloads the list.
        presenter.loadSpeakers("1", id, 100, 1)

        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        val id = intent.getStringExtra("id")
        presenter.loadSpeakers("1", id, 100, 1)
    }

    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(this)

        speakerRecyclerView.layoutManager = linearLayoutManager

        // adapter is only assigned here, so the list it shows depends on showSpeakers running
        // after this call.
        adapter = SpeakerListAdapter(this, this)
        speakerRecyclerView.adapter = adapter

        sendConfigButton.setOnClickListener {
            startActivity(IntentFactory.speakerConfigSentIntent(this))
            // Finishing here keeps back navigation from the sent screen from returning to this
            // list.
            finish()
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showSpeakers(speakers: List<SpeakerConfigResponse.Speaker>) {
        // An empty list only reveals the no-data text; the adapter keeps whatever items it already
        // had.
        if (speakers.isNotEmpty()){
            adapter.setItems(speakers)
            textNoData.visibility = View.GONE
        }else {
            textNoData.visibility = View.VISIBLE
        }
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun showAddSuccess() {
        Toast.makeText(this@SpeakerConfigActivity, "Berhasil menambahkan", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // Disposing before super stops pending requests from calling back into a destroyed view.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onSpeakerChosen(speaker: String, isEnabled: String, userId: String) {
        val id = intent.getStringExtra("id")
        presenter.updateSpeaker(speaker, isEnabled, id, userId)
    }
}
