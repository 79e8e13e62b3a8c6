/*
 * Shows the user's notifications in a list, lets each one be deleted, and marks them read when the
 * screen was opened with a nonzero count. onCreate builds a NotificationPresenter, and every
 * onResume asks it to load. The presenter answers through NotificationView, which fills the
 * NotificationAdapter or shows the empty-state text. Delete taps come back from the adapter
 * through OnDeleteListener and go to the presenter; a successful delete calls
 * refreshNotifications, which reloads the list.
 */
package com.brimevan.eventdrivermanagement.notification

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.NotificationResponse.Notification
import com.brimevan.eventdrivermanagement.notification.adapter.NotificationAdapter
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_notification.*
import javax.inject.Inject

class NotificationActivity : BaseActivity(), NotificationView, NotificationAdapter.OnDeleteListener {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var presenter: NotificationPresenter

    /**
     * Read from the launching intent on first access only; it is 0 when the extra is absent, and 0
     * turns off the mark-as-read call.
     */
    private val count: Int by lazy {
        intent.getIntExtra("countNotif", 0)
    }

    private lateinit var adapter: NotificationAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before the presenter is built, because building it reads both
        // lateinit fields.
        getAppComponent().inject(this)

        setContentView(R.layout.activity_notification)

        setHomeButton(true)

        setActivityTitle("Notifikasi")

        presenter = NotificationPresenter(apiService, preferences, this)

        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen and asks for page 1 with size 100.
        presenter.loadNotifications("1", 100, 1)
    }

    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(this)
        notification_rv.layoutManager = linearLayoutManager

        adapter = NotificationAdapter(this, this)
        notification_rv.adapter = adapter
    }

    // Calls the base activity's loader with its default message
    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = dismissProgressDialog()

    override fun showNotifications(data: List<Notification>) {
        if (data.isNotEmpty()) {
            adapter.clearItems()
            adapter.setItems(data)

            textNoNotif.visibility = View.GONE
        } else {
            adapter.clearItems()
            textNoNotif.visibility = View.VISIBLE
        }

        // count never changes after it is first read, so every load that returns data sends the
        // mark-all-as-read request again, including the reload after a delete.
        if (count != 0) {
            presenter.markAllAsRead()
        }
    }

    override fun showError(errorMessage: String)  {
        showAlertDialog(null, errorMessage)
    }

    override fun onDelete(id: String) {
        presenter.deleteNotification(id)
    }

    /**
     * The presenter calls this after a successful delete; it repeats the onResume request.
     */
    override fun refreshNotifications() {
        presenter.loadNotifications("1", 100, 1)
    }

    override fun onDestroy() {
        // After this the presenter's disposables are disposed, so the presenter cannot be used
        // again.
        presenter.dispose()

        super.onDestroy()
    }

}
