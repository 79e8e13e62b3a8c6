/*
 * Runs event list and delete requests through EventRepository and reports the outcome to an
 * EventView. Each call shows loading, then hides it on success or failure; a successful delete
 * asks the view to refresh, which in turn leads to loadEvents. Every request's Disposable is
 * collected so dispose() cancels all in-flight work at once.
 */
package com.brimevan.eventdrivermanagement.event

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EventResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.Response

class EventPresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    val view: EventView
) {
    private val disposables = CompositeDisposable()
    /**
     * A failed load only hides the loading state; no error reaches the view, so the previous list
     * stays on screen.
     */
    fun loadEvents(xs: String, category: String, pageSize: Int, page: Int, keyword: String) {
        view.showLoading()
        val disposable: Disposable = apiService.getListEvent(
            xs, category, pageSize, page, keyword, preference.userId,
            object : ApiCallback<EventResponse> {
                override fun onSuccess(response: EventResponse) {
                    view.hideLoading()
                    // A successful response with null data ends the request without touching the
                    // displayed list.
                    response.data?.let {
                        view.showEvents(it)
                    }
                }

                override fun onFailure(error: ApiError) {
                    view.hideLoading()
                }
            }
        )
        disposables.add(disposable)
    }

    fun deleteEvent(id: String) {
        view.showLoading()
        val disposable = apiService.deleteEvent(id, object : ApiCallback<Response<Void>> {
            override fun onSuccess(response: Response<Void>) {
                view.hideLoading()
                view.refreshEvents()
            }

            override fun onFailure(error: ApiError) {
                view.hideLoading()
                view.showError(error.errorMessage)
            }
        })
        disposables.add(disposable)
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added later at once, so calls made
     * after this start no lasting work; call it when the view goes away.
     */
    fun dispose() {
        disposables.dispose()
    }
}
