/*
 * Hosts a bottom-navigation screen that shows one fragment at a time in R.id.container and picks
 * the dashboard and profile variants by the cached user's type. onCreate injects the dependencies,
 * builds HomePresenter, reads the cached user JSON and shows the dashboard. Each onResume asks the
 * presenter to fetch the profile again, and onProfileFetched re-reads the cache. Type "1" hides
 * the reservation tab.
 */
package com.brimevan.eventdrivermanagement.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.view.MenuItem
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.home.history.HistoryFragment
import com.brimevan.eventdrivermanagement.home.reservation.ReservationFragment
import com.brimevan.eventdrivermanagement.home.dashboard.DashboardFragment
import com.brimevan.eventdrivermanagement.home.dashboard.guest.DashboardGuestFragment
import com.brimevan.eventdrivermanagement.home.profile.ProfileFragment
import com.brimevan.eventdrivermanagement.home.profile.nonemployee.ProfileNonEmployeeFragment
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences

class HomeActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener, HomeView {

    /**
     * Filled by getAppComponent().inject(this) in onCreate. Both fields must be set before
     * HomePresenter is built from them.
     */
    lateinit var preferences: AppPreferences
    lateinit var apiService: EventRepository
    private lateinit var bottomNavigation: BottomNavigationView

    private lateinit var menuView: BottomNavigationMenuView
    private var currentFragment: Fragment? = null
    private lateinit var presenter: HomePresenter
    /**
     * Parsed from preferences.userJson. It is null until readStoredProfile runs, or when nothing
     * usable is stored; every type check then takes its default branch.
     */
    private var userResponse: UserResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)


        getAppComponent().inject(this)
        presenter = HomePresenter(apiService, preferences, this)

        // Must come before readStoredProfile, which uses bottomNavigation.
        initViews()
        readStoredProfile()
        // Runs after readStoredProfile, so the dashboard matches the stored type. It replaces the
        // fragment that initViews showed while userResponse was still null.
        showDashboardFragment()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate. The outcome comes
        // back through onProfileFetched.
        presenter.fetchProfile()
    }

    override fun onProfileFetched() {
        // Re-reads the JSON the presenter just wrote, or the old cache if the call failed. The
        // fragment already shown is kept, so a new type only takes effect on later tab selections.
        readStoredProfile()
    }
    private fun readStoredProfile() {
        // Gson returns null for the text "null" and for an empty string, so a missing cache leaves
        // userResponse null.
        userResponse = Gson().fromJson(preferences.userJson, UserResponse::class.java)

        // On a null type, equals returns false, so the reservation tab stays.
        if (userResponse?.profileUser?.type.equals("1")){
            bottomNavigation.menu.removeItem(R.id.reservation)
        }
    }

    private fun initViews() {
        // Bottom Navigation
        bottomNavigation = findViewById(R.id.bottomNavigation)

        if (userResponse?.profileUser?.type.equals("1")){
            bottomNavigation.menu.removeItem(R.id.reservation)
        }


        setupBottomNavigation()
        showDashboardFragment()


        if (!hasStoragePermission()) {
            requestStoragePermission()
        }

        // When the intent extra reservasi holds "reservasi", the screen switches to the
        // reservation tab 500 ms later, after onCreate has returned. setSelectedItemId also calls
        // onNavigationItemSelected.
        if (intent.getStringExtra("reservasi") == "reservasi"){
            Handler().postDelayed({
                bottomNavigation.setSelectedItemId(R.id.reservation)
            }, 500)
        }
    }

    private fun showDashboardFragment() {
        // Only type "2" gets DashboardFragment; any other type, or a null profile, gets
        // DashboardGuestFragment. commitAllowingStateLoss lets the swap go ahead even after the
        // activity state has been saved.
        if (userResponse?.profileUser?.type == "2"){
            currentFragment = DashboardFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, currentFragment as DashboardFragment)
                .commitAllowingStateLoss()
        } else {
            currentFragment = DashboardGuestFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, currentFragment as DashboardGuestFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Returning true marks the tapped item as selected. Any other id returns false and the
     * selection stays.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.dashboard -> {
                showDashboardFragment()
                return true
            }
            R.id.reservation -> {
                currentFragment = ReservationFragment()
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, currentFragment as ReservationFragment)
                    .commitAllowingStateLoss()
                return true
            }
            R.id.history -> {
                currentFragment = HistoryFragment()
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, currentFragment as HistoryFragment)
                    .commitAllowingStateLoss()
                return true
            }
            R.id.profile -> {
                // This branch splits on "1", not "2". For example, a null type gets
                // ProfileFragment here but the guest dashboard in showDashboardFragment.
                when (userResponse?.profileUser?.type) {
                    "1" -> {
                        currentFragment = ProfileNonEmployeeFragment()
                        supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.container,
                                currentFragment as ProfileNonEmployeeFragment)
                            .commitAllowingStateLoss()
                    }
                    else -> {
                        currentFragment = ProfileFragment()
                        supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.container, currentFragment as ProfileFragment)
                            .commitAllowingStateLoss()
                    }
                }
                return true
            }
        }
        return false
    }

    private fun setupBottomNavigation() {
        // Each tap then reaches onNavigationItemSelected.
        bottomNavigation.setOnNavigationItemSelectedListener (this)

        menuView = bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        val view =  menuView.getChildAt(1) as BottomNavigationItemView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on only to attached fragments that are ProfileFragment instances.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is ProfileFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
