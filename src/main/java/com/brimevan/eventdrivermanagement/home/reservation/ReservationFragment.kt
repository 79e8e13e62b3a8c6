/*
 * Shows the reservations for the stored user id in a list that can be narrowed by category and
 * sorted, using two spinners, a filter button and a result returned from another screen. Each
 * spinner pick calls one of two ReservationPresenter loads. The presenter answers through the
 * ReservationView methods implemented here, which show or dismiss a progress dialog, show an alert
 * or refill the adapter. The listeners share two values: category, which holds the last reservasi
 * spinner position as text, and filterSort. Injection in onAttach must happen before onCreate
 * builds the presenter, and setupViews must run before any result reaches showReservations.
 */
package com.brimevan.eventdrivermanagement.home.reservation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseFragment
import com.brimevan.eventdrivermanagement.custom.SpinnerReselect
import com.brimevan.eventdrivermanagement.custom.StringListAdapter
import com.brimevan.eventdrivermanagement.home.history.adapter.ReservationAdapter
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.FilterRequest
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class ReservationFragment : BaseFragment(), ReservationView {

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var presenter: ReservationPresenter
    private lateinit var adapter: ReservationAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Stays "3" until spinnerReservasi's listener runs, so a spinnerFilter pick before then loads
     * category "3".
     */
    private var category = "3"

    /**
     * The sort order that the filter screen returned. Setting spinnerReservasi's position fires
     * its listener, which sends this order until an order is picked in spinnerFilter.
     */
    private var filterSort = ""

    /**
     * Injection has to happen here, before onCreate reads apiService and preferences, or those
     * lateinit fields throw when accessed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created once per fragment instance and is disposed only in onDestroy.
        presenter = ReservationPresenter(apiService, preferences, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_reservation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setHomeButton(true)
    }

    /**
     * Uses requireView, so this must run after the view exists, as it does from onViewCreated.
     */
    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.toolbarTitle).setText("Reservasi")

        linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.reservasiRecyclerView).layoutManager = linearLayoutManager

        // The adapter must be assigned before any load returns, because showReservations uses it.
        adapter = ReservationAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.reservasiRecyclerView).adapter = adapter

        // The order of entries in these string arrays is what the position branches in the
        // listeners below map to.
        val filterList = StringListAdapter(context, resources.getStringArray(R.array.filter_list))
        val reservationList = StringListAdapter(context, resources.getStringArray(R.array.reservation_list))

        requireView().findViewById<SpinnerReselect>(R.id.spinnerFilter).adapter = filterList
        requireView().findViewById<SpinnerReselect>(R.id.spinnerReservasi).adapter = reservationList

        // The selected position is kept as the category used by the sort filter
        requireView().findViewById<SpinnerReselect>(R.id.spinnerReservasi)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Position 0 loads every reservation, and positions 1 to 3 load the category with
                // the same number, so position 2 sends category "2". Any other position updates
                // category without loading anything.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // This logs the category from before the update on the next line.
                    Log.e("spIdxRes", "pos:$position cat:$category")
                    // Position 0 is stored as "0", which the spinnerFilter listener treats as all
                    // reservations.
                    category = position.toString()
                    when (position) {
                        0 -> {
                            // Each load here asks for page 1 with limitShow 100 and xs "1".
                            presenter.loadReservationsBySort("1", 100, 1, filterSort)
                        }
                        1 -> {
                            presenter.loadReservationsByCategory(
                                "1", "1", 100, 1, filterSort)
                        }
                        2 -> {
                            presenter.loadReservationsByCategory(
                                "1", "2", 100, 1, filterSort)
                        }
                        3 -> {
                            presenter.loadReservationsByCategory(
                                "1", "3", 100, 1, filterSort)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}

            }

        // Category "0" or an empty category loads all reservations
        requireView().findViewById<SpinnerReselect>(R.id.spinnerFilter)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Position 0 sorts "asc" and position 1 sorts "desc", both within the stored
                // category.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Log.e("spIdx", "pos:$position cat:$category")
                    // After this reset, later spinnerReservasi picks send an empty sort instead of
                    // the order picked here.
                    filterSort = ""
                    when (position) {
                        0 -> {
                            // For example, with category "2" and position 0, this branch is
                            // skipped and the call is loadReservationsByCategory("1", "2", 100, 1,
                            // "asc").
                            if (category == "0") {
                                presenter.loadReservationsBySort(
                                    "1", 100, 1, "asc")
                            } else {
                                if (category != "") {
                                    presenter.loadReservationsByCategory("1",
                                        category,
                                        100,
                                        1,
                                        "asc")
                                } else {
                                    presenter.loadReservationsBySort(
                                        "1", 100, 1, "asc")
                                }
                            }
                        }
                        1 -> {
                            if (category == "0") {
                                presenter.loadReservationsBySort(
                                    "1", 100, 1, "desc")
                            } else {
                                if (category != "") {
                                    presenter.loadReservationsByCategory("1",
                                        category,
                                        100,
                                        1,
                                        "desc")
                                } else {
                                    presenter.loadReservationsBySort(
                                        "1", 100, 1, "desc")
                                }
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // performClick on the spinner opens its dropdown, so the icon works as a second way to
        // pick a sort.
        requireView().findViewById<AppCompatImageView>(R.id.buttonFilter).setOnClickListener {
            requireView().findViewById<SpinnerReselect>(R.id.spinnerFilter).performClick()
        }

        // The first load asks for all reservations with an empty sort, whatever the spinners show.
        presenter.loadReservationsBySort("1", 100, 1, "")
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    /**
     * Clearing first makes each result replace the previous list instead of adding to it.
     */
    override fun showReservations(data: List<HistoryReservationResponse.History>) {
        adapter.clearItems()
        if (data.isNotEmpty()) {
            adapter.setItems(data)
            requireView().findViewById<TextView>(R.id.textNoData).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.reservasiRecyclerView).visibility =
                View.VISIBLE
        } else {
            // setItems is skipped for an empty result, so the cleared adapter is refreshed here,
            // and the no-data text takes the list's place.
            adapter.notifyDataSetChanged()
            requireView().findViewById<TextView>(R.id.textNoData).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.reservasiRecyclerView).visibility =
                View.GONE
        }
    }

    /**
     * Pending requests are disposed and any progress dialog is hidden before the fragment is torn
     * down.
     */
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Only request code 1 with RESULT_OK is handled. The "data" extra holds a FilterRequest as
     * JSON, which is parsed with Gson.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val jsonString = data?.getStringExtra("data")
            val filterRequest = Gson().fromJson(jsonString, FilterRequest::class.java)

            // A non-empty category is also used as a spinner index. It must parse as an Int within
            // the spinnerReservasi range. The spinner's listener loads it again with the same order.
            filterSort = filterRequest.filter
            // For example, category "2" with filter "desc" loads category 2 in descending order
            // and then selects position 2. An empty category loads everything and selects position
            // 0.
            if (filterRequest.category != "") {
                presenter.loadReservationsByCategory(
                    "1", filterRequest.category, 100, 1, filterRequest.filter)
                view?.findViewById<SpinnerReselect>(R.id.spinnerReservasi)?.setSelection(
                    filterRequest.category.toInt())
            } else {
                presenter.loadReservationsBySort(
                    "1", 100, 1, filterRequest.filter)
                view?.findViewById<SpinnerReselect>(R.id.spinnerReservasi)?.setSelection(0)

            }
        }
    }

    companion object
}
