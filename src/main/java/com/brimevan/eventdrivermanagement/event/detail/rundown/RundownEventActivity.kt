/*
 * Lists an event's rundown schedule items and lets the user create, edit and delete them. Intent
 * extras drive the screen: "id" names the event, "user_id" is compared with the stored user to
 * decide whether the create button shows, "isHistory" and "isEdit" go to the adapter, and "type"
 * goes with the list to setItems. The presenter fetches the list on each onResume, so returning
 * from the create or edit screens reloads it. Deleting asks for confirmation first; the presenter
 * then deletes and calls onDeleted, which reloads the list, and onDestroy disposes the presenter.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.detail.rundown.adapter.RundownActionListener
import com.brimevan.eventdrivermanagement.event.detail.rundown.adapter.RundownAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EventScheduleResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_rundown_event.*

class RundownEventActivity : BaseActivity(), RundownActionListener, RundownView {
    // Read from the intent on first use; null when the extra is absent, which the adapter receives
    // as an empty string through orEmpty.
    private val isEdit by lazy { intent.getStringExtra("isEdit") }

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var adapter: RundownAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var presenter: RundownPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().inject(this)
        setContentView(R.layout.activity_rundown_event)
        setActivityTitle("Rundown Event")
        setHomeButton(true)
        setupViews()
    }

    private fun setupViews()
    {
        if(intent.getStringExtra("type") == "2" || isEdit=="1") {
            buttonCreateRundown.visibility=View.VISIBLE
        }else{
            buttonCreateRundown.visibility=View.GONE
        }
        // Only the owner of the event may create rundown items
        val userId=intent.getStringExtra("user_id")
        if(userId==preferences.userId) {
            buttonCreateRundown.visibility=View.VISIBLE
        }else{
            buttonCreateRundown.visibility=View.GONE
        }
        // The presenter must exist before onResume, which runs after onCreate and calls
        // loadRundown on it.
        presenter = RundownPresenter(apiService, this)
        linearLayoutManager = LinearLayoutManager(this)
        rundownRecyclerView.layoutManager = linearLayoutManager
        // The activity itself is passed as the RundownActionListener, so the adapter's edit and
        // delete actions land in onEditClick and onDeleteClick; isHistory defaults to false.
        adapter = RundownAdapter(this,intent.getBooleanExtra("isHistory",false),isEdit.orEmpty(),this,preferences,intent.getStringExtra("user_id").orEmpty())
        rundownRecyclerView.adapter = adapter
        buttonCreateRundown.setOnClickListener {
            this.startActivity(
                IntentFactory.createRundownIntent(
                    this,
                    intent.getStringExtra("id")
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume rather than only in onCreate refreshes the list after returning
        // from the create or edit screens.
        presenter.loadRundown("1",intent.getStringExtra("id"))
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showRundown(list: MutableList<EventScheduleResponse.Schedule>) {
        // For an empty list only the visibility changes; the adapter keeps whatever items it held
        // before.
        if(list.isNotEmpty()){
            adapter.setItems(list,intent.getStringExtra("type"))
            rundownRecyclerView.visibility = View.VISIBLE
            textNoData.visibility = View.GONE
            adapter.notifyDataSetChanged()
        }else{
            rundownRecyclerView.visibility = View.GONE
            textNoData.visibility = View.VISIBLE
        }

    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null,errorMessage)
    }

    override fun onDestroy() {
        // Disposes every request the presenter added before the activity goes away.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onDeleteClick(id: String) {
        // Only the positive button deletes; the negative one just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle("Peringatan")
            .setMessage("Apakah anda yakin menghapus susunan acara ini?")
            .setPositiveButton("Ya") { dialog, which ->
                presenter.deleteRundown(id, "1")
            }
            .setNegativeButton("Batal", null)
            .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
    }

    override fun onEditClick(id: String) {
        startActivity(IntentFactory.editRundownIntent(this,id))
    }

    // The presenter calls this after a delete request succeeds.
    override fun onDeleted() {
        // After the message the list is fetched again so the deleted item disappears.
        showAlertDialog("","Item berhasil di hapus")
        presenter.loadRundown("1",intent.getStringExtra("id"))
    }
}
