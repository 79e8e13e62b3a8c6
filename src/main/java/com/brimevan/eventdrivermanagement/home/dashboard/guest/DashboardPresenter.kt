/*
 * Loads guest events for the dashboard: loadEvents shows loading, requests a page for the user id
 * stored in preferences, hides loading on success or failure, and passes the history list on only
 * when it is non-null. Every request's disposable joins one CompositeDisposable; dispose cancels
 * those in flight, and any request added afterwards is disposed at once.
 */
package com.brimevan.eventdrivermanagement.home.dashboard.guest

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class DashboardPresenter(
    private val apiService: EventRepository,
    private val preference:AppPreferences,
    private val view:DashboardView) {

    fun getView(): DashboardView {
        return view
    }

    private val disposables = CompositeDisposable()

    fun loadEvents(xs:String, limit:Int, page:Int){
        view.showLoading()
        // The user id is read from preferences on each call, not once at construction.
        val disposable = apiService.getListGuestEvent(xs,limit,page,preference.userId,object:ApiCallback<HistoryReservationResponse>
        {
            override fun onSuccess(model: HistoryReservationResponse) {
                view.hideLoading()
                val data = model?.history

                data?.let {
                    view.showEvents(data)
                }
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
            }
        })

        disposables.add(disposable)
    }

    fun dispose() {
        disposables.dispose()
    }

}
