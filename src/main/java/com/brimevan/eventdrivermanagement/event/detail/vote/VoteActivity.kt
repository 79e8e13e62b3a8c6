/*
 * Shows one event's votes in a list where the vote's owner can create, edit, open and delete them.
 * The activity builds a VotePresenter that calls EventRepository and reports back through
 * VoteView. VoteAdapter draws the rows and passes row clicks back through VoteItemListener.
 * Injection in onCreate must run before initViews builds the presenter and adapter. onResume loads
 * the list each time the screen comes back, and onDestroy disposes the presenter's requests.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.adapter.VoteAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.VoteResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_vote.*
import javax.inject.Inject

class VoteActivity : BaseActivity(), VoteView, VoteAdapter.VoteItemListener {

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var presenter: VotePresenter
    private lateinit var adapter: VoteAdapter

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Read from the launching intent on first use. The adapter gets the same value and compares it
     * with "2", while initViews compares it with "1".
     */
    private val isEdit: String by lazy {
        intent.getStringExtra("isEdit")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before initViews, which reads preferences and passes apiService to
        // the presenter.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_vote)
        setHomeButton(true)
        setActivityTitle("Vote Konten")
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so votes created or edited in the activities
        // started from here appear again. The "id" extra carries the event id used across this
        // screen.
        presenter.loadVotes("1", intent.getStringExtra("id"))
    }

    private fun initViews() {
        if(intent.getStringExtra("type") == "2" || isEdit == "1"){
            buttonCreateVote.visibility = View.VISIBLE
        }else{
            buttonCreateVote.visibility = View.GONE
        }

        // This check overwrites whatever the first one set, so the create button ends up visible
        // only when the intent's user_id equals the stored user id.
        if (intent.getStringExtra("user_id") == preferences.userId){
            buttonCreateVote.visibility = View.VISIBLE
        }else{
            buttonCreateVote.visibility = View.GONE
        }

        presenter = VotePresenter(apiService, preferences, this)
        linearLayoutManager = LinearLayoutManager(this)
        speakerRecyclerView.layoutManager = linearLayoutManager
        // The adapter gets isEdit and preferences so it can decide, row by row, whether the edit
        // and delete buttons show.
        adapter = VoteAdapter(this, this, isEdit, preferences)
        speakerRecyclerView.adapter = adapter
        buttonCreateVote.setOnClickListener {
            startActivity(IntentFactory.createVoteIntent(this, intent.getStringExtra("id")))
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showVotes(data: List<VoteResponse.Vote>) {
        adapter.updateVotes(data,preferences.userType)
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun onEditVote(id: String) {
        startActivity(IntentFactory.editVoteIntent(this, intent.getStringExtra("id"), id))
    }

    override fun onDeleteVote(id: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Peringatan")
        builder.setMessage("Apakah anda yakin menghapus vote ini?")

        // Deletion starts only after the user confirms with "Ya". "Batal" has no listener, so it
        // just closes the dialog.
        var positiveButtonClick = { _: DialogInterface, _: Int ->
            presenter.deleteVote(id)
        }
        builder.setPositiveButton("Ya", positiveButtonClick)

        builder.setNegativeButton("Batal", null)

        // Icon
        builder.setIcon(android.R.drawable.ic_dialog_alert)

        builder.show()
    }

    override fun onOpenVote(title: String, id: String) {
        startActivity(IntentFactory.detailVoteIntent(this, title, id))
    }

    override fun onVoteDeleted() {
        showAlertDialog("", "Item berhasil di hapus")
        // A successful delete triggers a fresh fetch, and the new rows arrive later through
        // showVotes.
        presenter.loadVotes("1", intent.getStringExtra("id"))
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Disposes every request the presenter has added before the activity is torn down.
        presenter.dispose()
        super.onDestroy()
    }

}
