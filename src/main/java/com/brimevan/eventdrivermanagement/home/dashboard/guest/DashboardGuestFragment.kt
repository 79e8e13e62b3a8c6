/*
 * Guest dashboard screen: it greets the user from the profile JSON kept in preferences, loads
 * their picture, shows an unread-notification badge and lists events in a RecyclerView.
 * Dependencies are injected in onAttach, the presenter is built from them in onCreate, views and
 * adapter are set up in onViewCreated, and each onResume asks the presenter to load events. The
 * presenter reports back through the DashboardView methods, and onDestroy disposes its pending
 * requests.
 */
package com.brimevan.eventdrivermanagement.home.dashboard.guest

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseFragment
import com.brimevan.eventdrivermanagement.home.history.adapter.ReservationAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.mikhaellopez.circularimageview.CircularImageView
import javax.inject.Inject

class DashboardGuestFragment : BaseFragment(), DashboardView {

    private lateinit var presenter:DashboardPresenter
    private lateinit var adapter: ReservationAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var profile: UserResponse? = null

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Injection runs here so apiService and preferences are set before onCreate builds the
     * presenter; reading either lateinit field earlier throws.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = DashboardPresenter(apiService,preferences,this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard_guest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from another screen refreshes the list; this
        // asks for limit 100 and page 1.
        presenter.loadEvents("1",100,1)
    }

    /**
     * Creates the adapter that showEvents writes to; onViewCreated runs before onResume starts the
     * first load, so the adapter exists when results arrive.
     */
    fun setupViews(){

        val gson = Gson()
        // the stored value is the user's profile as JSON
        profile = gson.fromJson(preferences.userJson, UserResponse::class.java)
        val view = this.view!!
        val txtName = view.findViewById<TextView>(R.id.textNameUser)
        txtName.text = "${profile?.firstName} ${profile?.lastName}"
        txtName.typeface = getSemiboldTypeface()
        view.findViewById<TextView>(R.id.textHalo).typeface = getLightTypeface()

        val imageUrl = profile?.profileUser?.image
        Glide.with(this).load(imageUrl).placeholder(R.drawable.face).into(view.findViewById<CircularImageView>(R.id.imageProfile))

        linearLayoutManager = LinearLayoutManager(context)
        val recyclerView = view.findViewById<RecyclerView>(R.id.listEventRv)
        recyclerView.layoutManager = linearLayoutManager
        adapter = ReservationAdapter(requireActivity())
        recyclerView.adapter = adapter

        // The count is read once here, so the notification button passes the value from setup
        // time, with null sent as 0.
        val unreadNotif =  profile?.unreadNotif
        view.findViewById<RelativeLayout>(R.id.notificationButton).setOnClickListener {
            startActivity(IntentFactory.notificationIntent(activity?.applicationContext, unreadNotif ?: 0 ))
        }

        // Null and zero hide the badge; a count such as 3 shows the badge with the text 3.
        if (unreadNotif == null || unreadNotif == 0) {
            view.findViewById<LinearLayout>(R.id.roundNotif).visibility = View.GONE
            view.findViewById<TextView>(R.id.countNotif).visibility = View.GONE
        } else {
            showNotificationCount(unreadNotif)
        }

    }

    private fun showNotificationCount(count:Int?){
        val view = this.view!!
        view.findViewById<LinearLayout>(R.id.roundNotif).visibility = View.VISIBLE
        val countText = view.findViewById<TextView>(R.id.countNotif)
        countText.text = "$count"
    }


    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showEvents(data: List<HistoryReservationResponse.History>) {
        // Clearing first replaces the list, so the reload on each resume does not stack
        // duplicates.
        adapter.clearItems()
        adapter.setItems(data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels pending loads, so their callbacks do not reach the destroyed fragment.
        presenter.dispose()
        super.onDestroy()
    }

}
