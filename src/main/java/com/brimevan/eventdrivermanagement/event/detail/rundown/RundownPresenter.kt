/*
 * Runs the rundown screen's network calls through EventRepository and reports back through
 * RundownView. Each call shows loading, adds its Disposable to one CompositeDisposable, and on
 * reply hides loading and hands the view the data, a deletion notice or the error message. dispose
 * is called when the view goes away; by RxJava's rules, any Disposable added after that is
 * disposed at once.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.BaseResponse
import com.brimevan.eventdrivermanagement.network.response.EventScheduleResponse
import io.reactivex.disposables.CompositeDisposable

class RundownPresenter(private val apiService: EventRepository, val view:RundownView) {
    private val disposables = CompositeDisposable()
    fun loadRundown(xs: String, eventId: String) {
        view.showLoading()
        var disposable = apiService.getListEventSchedule(xs, eventId,object : ApiCallback<EventScheduleResponse> {
            override fun onSuccess(response: EventScheduleResponse) {
                view.hideLoading()
                // When data is null only the loading indicator goes away, and the view's list
                // stays as it was.
                response.data?.let { view.showRundown(it as MutableList<EventScheduleResponse.Schedule>) }
            }

            override fun onFailure(error: ApiError) {
                view.showError(error.errorMessage)
                view.hideLoading()
            }
        })
        disposables.add(disposable)
    }

    // The list is reloaded after a delete succeeds; a failure shows its error.
    fun deleteRundown(id: String, xs: String) {
        view.showLoading()
        var disposable = apiService.deleteSchedule(id, xs,object : ApiCallback<BaseResponse> {
            override fun onSuccess(response: BaseResponse) {
                view.onDeleted()
                view.hideLoading()
            }

            override fun onFailure(error: ApiError) {
                view.showError(error.errorMessage)
                view.hideLoading()
            }
        })
        disposables.add(disposable)
    }

    fun dispose() {

        disposables.dispose()
    }
}
