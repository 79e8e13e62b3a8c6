/*
 * Runs the home dashboard screen. It greets the user from the profile JSON kept in preferences,
 * wires the shortcut tiles and the notification button to screens whose intents IntentFactory
 * builds, and shows reservation history as a banner carousel. Injection happens in onAttach and
 * the presenter is built from the injected services in onCreate, so that order must hold. Views
 * are wired in onViewCreated. Each onResume asks the presenter to load events, and the presenter
 * answers through showLoading, hideLoading and showEvents.
 */
package com.brimevan.eventdrivermanagement.home.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseFragment
import com.brimevan.eventdrivermanagement.custom.CarouselView
import com.brimevan.eventdrivermanagement.custom.HeightWrappingViewPager
import com.brimevan.eventdrivermanagement.extensions.addPageSelectedListener
import com.brimevan.eventdrivermanagement.home.dashboard.banner.BannerPagerAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse.History
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.mikhaellopez.circularimageview.CircularImageView
import javax.inject.Inject

class DashboardFragment : BaseFragment(), DashboardView {

    /**
     * Built in onCreate rather than at declaration because it needs apiService and preferences,
     * which exist only after injection in onAttach.
     */
    private lateinit var presenter: DashboardPresenter
    /**
     * Stays null until setupBanner runs, which is why showEvents reaches it with a safe call.
     */
    private var adapter: BannerPagerAdapter? = null
    /**
     * Parsed in setupViews and read again in onResume to reload the avatar.
     */
    private var user: UserResponse? = null
    /**
     * The same list object is handed to the adapter in setupBanner, and showEvents refills it in
     * place instead of replacing it.
     */
    private val events = arrayListOf<History>()

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreate, which reads apiService and preferences.
        getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = DashboardPresenter(apiService, preferences, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBanner()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from another screen refreshes the banner; the
        // same fixed arguments are sent each time.
        presenter.loadEvents("1", "", 100, 1)
        // Uses the user parsed in setupViews, which has already run because onViewCreated comes
        // before onResume; the image URL comes from the stored profile, not from a new request.
        Glide.with(this)
            .load(user?.profileUser?.image)
            .placeholder(R.drawable.face)
            .into(requireView().findViewById<CircularImageView>(R.id.imageProfile))

    }

    fun setupViews() {
        val gson = Gson()
        // Every later read of user is null-safe, so a profile without a name, image or
        // notification count does not throw here.
        user = gson.fromJson(preferences.userJson, UserResponse::class.java)
        requireView().findViewById<TextView>(R.id.textNameUser).text = "${user?.firstName} ${user?.lastName}"
        requireView().findViewById<TextView>(R.id.textNameUser).typeface = getSemiboldTypeface()
        requireView().findViewById<TextView>(R.id.textHalo).typeface = getLightTypeface()
        requireView().findViewById<TextView>(R.id.titleBookMeetingRoom).typeface =
            getWorkSansTypeface()
        requireView().findViewById<TextView>(R.id.titleBookDriver).typeface = getWorkSansTypeface()
        requireView().findViewById<TextView>(R.id.titleCreateEvent).typeface =
            getWorkSansTypeface()
        requireView().findViewById<TextView>(R.id.titleScanQr).typeface = getWorkSansTypeface()

        Glide.with(this)
            .load(user?.profileUser?.image)
            .placeholder(R.drawable.face)
            .into(requireView().findViewById<CircularImageView>(R.id.imageProfile))


        // Each tile opens a separate screen, and each intent is built from the application
        // context.
        requireView().findViewById<FrameLayout>(R.id.driverRequestButton).setOnClickListener {
            startActivity(
                IntentFactory.requestDriverIntent(activity?.applicationContext)
            )
        }
        requireView().findViewById<FrameLayout>(R.id.scanBarcodeButton).setOnClickListener {
            startActivity(IntentFactory.scanBarcodeIntent(activity?.applicationContext, true))
        }
        requireView().findViewById<FrameLayout>(R.id.reserveMeetingRoom).setOnClickListener {
            startActivity(
                IntentFactory.reserveMeetingRoomIntent(activity?.applicationContext)
            )
        }
        requireView().findViewById<FrameLayout>(R.id.createEvent).setOnClickListener {
            startActivity(
                IntentFactory.listEventIntent(activity?.applicationContext)
            )
        }

        // Read once from the stored profile; the click handler passes this captured value, or 0
        // when the profile has none.
        val notifCount = user?.unreadNotif
        requireView().findViewById<LinearLayout>(R.id.notificationButton).setOnClickListener {
            // The badge is hidden before leaving and stays hidden until the view is recreated and
            // setupViews runs again.
            requireView().findViewById<LinearLayout>(R.id.roundNotif).visibility = View.GONE
            startActivity(
                IntentFactory.notificationIntent(activity?.applicationContext, notifCount ?: 0)
            )
        }

        // For example, unreadNotif 3 shows the badge reading "3"; a value of null or 0 hides both
        // the badge and its count.
        if (notifCount != null && notifCount != 0) {
            requireView().findViewById<LinearLayout>(R.id.roundNotif).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.countNotif).text = notifCount.toString()
        } else {
            requireView().findViewById<LinearLayout>(R.id.roundNotif).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.countNotif).visibility = View.GONE
        }
    }

    private fun setupBanner() {
        // Starts out holding the still-empty events list; showEvents fills it once the presenter
        // answers.
        adapter = BannerPagerAdapter(childFragmentManager, events)
        requireView().findViewById<HeightWrappingViewPager>(R.id.bannerSlide).adapter = adapter
        requireView().findViewById<CarouselView>(R.id.carouselBanner).setIndicatorSize(20)
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showEvents(data: List<History>) {
        // An empty response leaves events and the adapter untouched and only swaps which of the
        // two views is visible.
        if (data.isNotEmpty()) {
            // Clearing first keeps repeated loads on each resume from duplicating items, and
            // drops items that the server no longer lists.
            events.clear()
            events.addAll(data)
            adapter?.notifyDataSetChanged()
            requireView().findViewById<TextView>(R.id.textNoEvent).visibility = View.GONE
            requireView().findViewById<CarouselView>(R.id.carouselBanner).visibility = View.VISIBLE
            // Counted from the refreshed list, which holds just this response.
            requireView().findViewById<CarouselView>(R.id.carouselBanner).setItemCount(events.size)
            // Keeps the carousel's active indicator in step with the page the user swipes to.
            requireView().findViewById<HeightWrappingViewPager>(R.id.bannerSlide).addPageSelectedListener { index ->
                requireView().findViewById<CarouselView>(R.id.carouselBanner).setActiveItem(index)
            }
        } else {
            requireView().findViewById<TextView>(R.id.textNoEvent).visibility = View.VISIBLE
            requireView().findViewById<CarouselView>(R.id.carouselBanner).visibility = View.GONE
        }
    }
}
