/*
 * Screen listing events through EventPresenter, with search, create, edit, delete and detail
 * navigation. The activity is both the presenter's EventView and the adapter's action listener:
 * row actions come back here and are forwarded to the presenter or turned into intents. Loading
 * always requests page 1 with size 100, and runs on every resume, on every change of the search
 * text, and after each successful delete. The presenter is built in onCreate and disposed in
 * onDestroy.
 */
package com.brimevan.eventdrivermanagement.event

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.adapter.EventAdapter
import com.brimevan.eventdrivermanagement.event.adapter.EventAdapter.OnEventActionListener
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EventResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class ListEventActivity : BaseActivity(), OnEventActionListener, EventView {
    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences
    private lateinit var adapter: EventAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var presenter: EventPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the presenter is built, since that reads the lateinit
        // apiService and preferences.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_list_event)

        presenter = EventPresenter(apiService, preferences, this)

        setHomeButton(true)
        setActivityTitle("Event")

        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so events created or edited elsewhere appear without
        // a manual refresh; the keyword is empty here whatever the search field holds.
        presenter.loadEvents("1", "", 100, 1,"")
    }

    private fun setupViews() {
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.listEventRv).layoutManager = linearLayoutManager

        adapter = EventAdapter(this, this)
        findViewById<RecyclerView>(R.id.listEventRv).adapter = adapter

        findViewById<FrameLayout>(R.id.buttonCreateEvent).setOnClickListener {
            startActivity(IntentFactory.createEventIntent(this))
        }

        findViewById<EditText>(R.id.searchEditText).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends a request on every keystroke with the full current text; each one shows
                // and hides loading on its own.
                presenter.loadEvents("1", "", 100, 1, s.toString())
            }

        })
    }

    /**
     * Hides the list and the create button while the shimmer placeholder runs; hideLoading
     * reverses each of these four changes.
     */
    override fun showLoading() {
        findViewById<ShimmerFrameLayout>(R.id.shimmerContainer).startShimmer()
        findViewById<ShimmerFrameLayout>(R.id.shimmerContainer).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.buttonCreateEvent).visibility = View.INVISIBLE
        findViewById<RecyclerView>(R.id.listEventRv).visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        findViewById<ShimmerFrameLayout>(R.id.shimmerContainer).stopShimmer()
        findViewById<ShimmerFrameLayout>(R.id.shimmerContainer).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.buttonCreateEvent).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.listEventRv).visibility = View.VISIBLE
    }

    override fun showEvents(data: List<EventResponse.Event>) {
        // Clearing first makes the new data replace, not add to, what the adapter held; both calls
        // receive the user id from preferences.
        adapter.clearEvents(preferences.userId)
        adapter.setEvents(data, preferences.userId)
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy cancels pending requests, so no callback touches this
        // activity's views after it is gone.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onEditClick(id: String) {
        startActivity(IntentFactory.editEventIntent(this, id))
    }

    override fun onDeleteClick(id: String) {
        presenter.deleteEvent(id)
    }

    override fun refreshEvents() {
        // Called after a successful delete; reloads with an empty keyword, so any search text in
        // the field is not reapplied.
        presenter.loadEvents("1", "", 100, 1,"")
    }

    override fun onItemClick(id: String) {
        Log.e("sendDataList", "${id}")
        // Always opens the detail with the stored user type and false as the last argument.
        startActivity(IntentFactory.detailEventIntent(this, id, preferences.userType, false))
    }

}
