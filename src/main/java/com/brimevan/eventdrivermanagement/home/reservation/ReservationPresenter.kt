/*
 * Runs the two reservation queries against EventRepository for the user id stored in
 * AppPreferences and hands the results back to a ReservationView. Each load shows loading, starts
 * a request with a callback, and adds the returned disposable to one shared CompositeDisposable.
 * The callback hides loading and then shows either the list or the error message. dispose ends all
 * requests at once, and the presenter can't be reused after it.
 */
package com.brimevan.eventdrivermanagement.home.reservation

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class ReservationPresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: ReservationView
) {

    private val disposables = CompositeDisposable()

    /**
     * Loads one category's reservations. preference.userId is read at call time, so it uses
     * whatever id is stored at that moment.
     */
    fun loadReservationsByCategory(
        xs: String,
        category: String,
        limitShow: Int,
        currentPage: Int,
        sort: String
    ) {
        view.showLoading()
        val disposable = apiService.getListOrder(
            xs,
            preference.userId,
            category,
            limitShow,
            currentPage,
            sort,
            object : ApiCallback<HistoryReservationResponse> {

                override fun onSuccess(response: HistoryReservationResponse) {

                    // The list is updated only when history is present.
                    view.hideLoading()
                    response.history?.let { data ->
                        view.showReservations(data)
                    }
                }

                // The error alert is shown before the progress dialog is dismissed.
                override fun onFailure(error: ApiError) {
                    view.showError(error.errorMessage)
                    view.hideLoading()
                }
            })

        // Kept in the composite so that dispose can cancel the request if the screen goes away
        // first.
        disposables.add(disposable)
    }

    /**
     * Same flow as loadReservationsByCategory, but getAllListOrder takes no category and returns
     * every reservation.
     */
    fun loadReservationsBySort(
        xs: String,
        limitShow: Int,
        currentPage: Int,
        sort: String
    ) {
        view.showLoading()
        val disposable = apiService.getAllListOrder(
            xs,
            preference.userId,
            limitShow,
            currentPage,
            sort,
            object : ApiCallback<HistoryReservationResponse> {

                override fun onSuccess(response: HistoryReservationResponse) {

                    view.hideLoading()
                    response.history?.let { data ->
                        view.showReservations(data)
                    }
                }

                override fun onFailure(error: ApiError) {
                    view.showError(error.errorMessage)
                    view.hideLoading()
                }
            })

        disposables.add(disposable)
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it afterwards right away, so loads
     * made after this call do not stay active.
     */
    fun dispose() {
        view.hideLoading()
        disposables.dispose()
    }
}
