/*
 * Shows the reservation history for the user whose id is kept in AppPreferences, and reloads the
 * list whenever a category or a sort order is chosen. Two spinners feed a HistoryPresenter. The
 * reservation spinner's position picks the category, and the filter spinner picks ascending or
 * descending order. A result returned to onActivityResult can also set both, through the shared
 * category and filterSort fields. The presenter reports back through showLoading, hideLoading,
 * showHistory and showError. Injection in onAttach must come before onCreate builds the presenter,
 * and onDestroy drops any pending requests.
 */
package com.brimevan.eventdrivermanagement.home.history

import android.annotation.SuppressLint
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
import com.brimevan.eventdrivermanagement.home.adapter.ReservationAdapter
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.FilterRequest
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class HistoryFragment : BaseFragment(), HistoryView{

    companion object {

    }

    /**
     * Filled by getAppComponent().inject in onAttach, and read in onCreate to build the presenter.
     */
    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences



    private lateinit var presenter: HistoryPresenter
    private lateinit var adapter: ReservationAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * The reservation spinner's last position, as a string. "0" means all categories, and it
     * matches the spinner's starting position. The filter spinner reads it to choose between the
     * overloads with and without a category, and treats "" the same as "0".
     */
    private var category:String="0"

    /**
     * The sort order that the filter screen returned. Setting the reservation spinner's position
     * fires its listener, which sends this order until an order is picked in the filter spinner.
     */
    private var filterSort:String=""

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // This must run before onCreate, because onCreate reads both injected fields. Reading a
        // lateinit field before injection would throw.
        getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = HistoryPresenter(apiService,preferences, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reservation, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews(){
        // The title is fixed text rather than a string resource.
        requireView().findViewById<TextView>(R.id.toolbarTitle).text="Histori"
        linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.reservasiRecyclerView).layoutManager = linearLayoutManager
        adapter = ReservationAdapter(requireContext())

        requireView().findViewById<RecyclerView>(R.id.reservasiRecyclerView).adapter = adapter
        // In the filter spinner's listener, position 0 sends "asc" and position 1 sends "desc".
        val filterOptions = resources.getStringArray(R.array.filter_list)
        val filterAdapter = StringListAdapter(context, filterOptions)

        // Positions 0 to 3 are handled below. Any other position still updates category, but it
        // loads nothing.
        val categoryOptions = resources.getStringArray(R.array.reservation_list_history)
        val categoryAdapter = StringListAdapter(context, categoryOptions)

        requireView().findViewById<SpinnerReselect>(R.id.spinnerFilter).adapter=filterAdapter
        requireView().findViewById<SpinnerReselect>(R.id.spinnerReservasi).adapter=categoryAdapter

        requireView().findViewById<SpinnerReselect>(R.id.spinnerReservasi)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Log.e("spIdxRes","pos:"+position+" cat:"+category)
                // The position is stored before loading, so a later sort pick keeps this category.
                // For example, position 2 stores "2", and picking "desc" afterwards calls
                // loadReservations("1", 100, 1, 2, "desc").
                category=""+position
                when(position){
                    0->{
                        // Position 0 uses the overload without a category, meaning all categories.
                        // An empty sort string sends no order.
                        presenter.loadReservations("1",100,1,filterSort)
                    }
                    1->{
                        // Positions 1 to 3 are sent unchanged as category_id.
                        presenter.loadReservations("1",100,1,1,filterSort)
                    }
                    2->{
                        presenter.loadReservations("1",100,1,2,filterSort)

                    }
                    3->{
                        presenter.loadReservations("1",100,1,3,filterSort)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        requireView().findViewById<SpinnerReselect>(R.id.spinnerFilter)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            Log.e("spIdx","pos:"+position+" cat:"+category)
                // The sort picked here replaces the order from the filter screen. Category changes
                // made after this send an empty order, until that screen returns a new one.
                filterSort=""
                when(position){
                    0->{
                        when(category) {
                            "0" -> {
                                presenter.loadReservations("1", 100, 1, "asc")
                            }
                            ""->{
                                presenter.loadReservations("1", 100, 1, "asc")
                            }
                            else -> {
                                // category only ever holds a spinner position as digits, so toInt
                                // gets the id back. For example, "3" becomes 3.
                                presenter.loadReservations("1", 100, 1, category.toInt(), "asc")
                            }
                        }
                    }
                    1->{
                        when(category){
                            "0"->{
                                presenter.loadReservations("1", 100, 1, "desc")
                            }
                            ""->{
                                presenter.loadReservations("1", 100, 1, "desc")
                            }
                            else->{
                                presenter.loadReservations("1", 100, 1, category.toInt(), "desc")
                            }
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // The filter icon opens the filter spinner's dropdown. The load itself happens in that
        // spinner's listener.
        requireView().findViewById<AppCompatImageView>(R.id.buttonFilter).setOnClickListener {
            requireView().findViewById<SpinnerReselect>(R.id.spinnerFilter).performClick()
        }

        // This is the first load: all categories, with no order.
        presenter.loadReservations("1",100,1,"")
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showHistory(data: List<HistoryReservationResponse.History>) {
        // The old rows are cleared first, so a reload never shows rows from an earlier category.
        adapter.clearItems()
        if (!data.isEmpty()) {
            adapter.setItems(data)
            requireView().findViewById<TextView>(R.id.textNoData).visibility = View.GONE
        } else {
            // This redraws the now-empty list, so the cleared rows disappear before the no-data
            // text shows.
            adapter.notifyDataSetChanged()
            requireView().findViewById<TextView>(R.id.textNoData).visibility = View.VISIBLE
        }
    }

    override fun showError(errorMessage: String) {
        // The error is shown in an alert with no title.
        showAlertDialog(null, errorMessage)
    }

    override fun onDestroy() {
        // Pending requests are cleared before the fragment goes away, so no callback reaches a
        // destroyed view. The presenter also hides the progress dialog here.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled. Any other result leaves the list and both
        // spinners as they are.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val json = data?.getStringExtra("data")
            // The screen that returns the result sends the FilterRequest as JSON in the "data"
            // extra.
            val filterRequest = Gson().fromJson(json, FilterRequest::class.java)

            // An empty category means all categories. Otherwise the same number serves as the
            // category_id and the reservation spinner position. The spinner's listener loads it
            // again with the same order.
            filterSort = filterRequest.filter
            if(filterRequest.category!="") {
                presenter.loadReservations("1", 100, 1, filterRequest.category.toInt(), filterRequest.filter)
                view?.findViewById<SpinnerReselect>(R.id.spinnerReservasi)?.setSelection(filterRequest.category.toInt())
            } else {
                presenter.loadReservations("1", 100, 1, filterRequest.filter)
                // Moving the spinner to position 0 also sets category back to "0", through the
                // spinner's listener.
                view?.findViewById<SpinnerReselect>(R.id.spinnerReservasi)?.setSelection(0)
            }
        }
    }

    override fun onDestroyView() {
        // Only the default teardown runs here. The presenter is disposed in onDestroy instead.
        super.onDestroyView()
    }

}
