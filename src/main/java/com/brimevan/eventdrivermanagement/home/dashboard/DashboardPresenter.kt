/*
 * Loads one page of reservation history for the stored user and passes it to the view. It calls
 * showLoading before the request and hideLoading on both success and failure. The returned
 * subscription is kept in a CompositeDisposable.
 */
package com.brimevan.eventdrivermanagement.home.dashboard

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class DashboardPresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: DashboardView
) {

    private val disposables = CompositeDisposable()

    /**
     * The caller's arguments go straight to the repository; the user id is read from preferences
     * on each call.
     */
    fun loadEvents(xs: String, category: String, limit: Int, page: Int) {
        view.showLoading()
        val disposable = apiService.getListOrder(
            xs,
            preference.userId,
            category,
            limit,
            page,
            "asc",
            object : ApiCallback<HistoryReservationResponse> {
                override fun onSuccess(response: HistoryReservationResponse) {
                    view.hideLoading()
                    // A null history list hides the spinner but leaves the shown events unchanged.
                    response.history?.let { view.showEvents(it) }
                }
                override fun onFailure(error: ApiError) {
                    // A failure only hides the spinner; the view gets no error message.
                    view.hideLoading()
                }
            }
        )
        disposables.add(disposable)
    }
}
