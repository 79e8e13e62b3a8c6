/*
 * Lists the feedback entries for the event id held in preferences and lets the user open, edit,
 * delete or create them. After injection the activity builds a FeedbackPresenter, which reports
 * back through FeedbackView, while the FeedbackAdapter sends item taps back through
 * OnFeedbackActionListener. The list is requested in setupViews, again on every onResume, and
 * after each delete. The presenter's pending requests are disposed in onDestroy.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.detail.feedback.adapter.FeedbackAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class FeedbackActivity : BaseActivity(), FeedbackAdapter.OnFeedbackActionListener, FeedbackView {

    lateinit var presenter: FeedbackPresenter

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences
    private lateinit var adapter: FeedbackAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The launching intent must carry an "isEdit" string, because a missing extra cannot be stored
     * in this non-null String. A value of "2" hides the create button, and the value is also
     * passed to the adapter.
     */
    private val isEdit: String by lazy { intent.getStringExtra("isEdit") }
    private var selectedId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        // Injection must come before the presenter is built, since reading the injected lateinit
        // fields any earlier throws.
        getAppComponent().inject(this)

        setHomeButton(true)
        setActivityTitle("Feedback")

        presenter = FeedbackPresenter(apiService, preferences, this)
        setupViews()
    }


    private fun setupViews() {
        presenter.loadFeedbacks("1")
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.feedbackRecyclerView).apply {
            layoutManager = linearLayoutManager
        }
        adapter = FeedbackAdapter(this, preferences, this, isEdit)


        findViewById<RecyclerView>(R.id.feedbackRecyclerView).adapter = adapter

        findViewById<FrameLayout>(R.id.buttonCreateFeedback).setOnClickListener {
            startActivity(IntentFactory.createFeedbackIntent(this))
        }

        // The block below sets the visibility again on every path, so this result never lasts on
        // its own. Its conditions are repeated there.
        if (preferences.userType == "1" || isEdit == "2") {
            findViewById<FrameLayout>(R.id.buttonCreateFeedback).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.buttonCreateFeedback).visibility = View.VISIBLE
        }

        // Only the event's owner sees it, and only where the rule above leaves it shown.
        val userId = intent.getStringExtra("user_id")
        // Example: userType "2", isEdit "1" and a matching user_id give VISIBLE. The same values
        // with a different user_id, or userType "1" with a matching id, give GONE.
        if (userId == preferences.userId && preferences.userType != "1" && isEdit != "2") {
            findViewById<FrameLayout>(R.id.buttonCreateFeedback).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.buttonCreateFeedback).visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        presenter.loadFeedbacks("1")

    }

    override fun showFeedbacks(list: List<FeedbackHistoryResponse>) {
        // Each result replaces the adapter's items as a whole rather than adding to them.
        adapter.setItems(list)
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun onDestroy() {
        // The requests are cancelled before the activity is torn down, so no callback reaches
        // views that have been destroyed.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onEdit(id : String){
        startActivity(IntentFactory.editFeedbackIntent(this, id))
    }

    override fun onDelete(id: String) {
        // The delete request runs only from the positive button. The negative button just closes
        // the dialog and sends nothing.
        AlertDialog.Builder(this)
            .setTitle("Peringatan")
            .setMessage("Apakah anda yakin menghapus feedback ini?")
            .setPositiveButton("Ya") { _, _ -> presenter.deleteFeedback(id) }
            .setNegativeButton("Batal", null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    override fun onItemClick(title : String, id: String) {
        startActivity(IntentFactory.feedbackDetailIntent(this, title, id))
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun onFeedbackDeleted() {
        // The fresh list comes back later through showFeedbacks. Until then, notifyDataSetChanged
        // only redraws the items the adapter already holds.
        showAlertDialog("", "Item berhasil di hapus")
        presenter.loadFeedbacks("1")
        adapter.notifyDataSetChanged()
    }


}
