/*
 * Fetches the reservation history for the user id held in AppPreferences, either for one category
 * or for all categories, and reports the result to a HistoryView. Each load first shows loading,
 * then adds its request to one shared CompositeDisposable. Success or failure then hides loading
 * and passes on the list or the error message. dispose clears every pending request at once.
 * Because CompositeDisposable.clear, unlike dispose, still accepts later additions, the presenter
 * can keep loading after it.
 */
package com.brimevan.eventdrivermanagement.home.history

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class HistoryPresenter(private val apiService: EventRepository,private val preference:AppPreferences,val view:HistoryView) {
    private val compositeDisposable = CompositeDisposable()

    /**
     * xs, perPage and page are passed through unchanged, together with the stored user id. The
     * fragment always sends "1", 100 and 1.
     */
    fun loadReservations(xs:String, perPage: Int, page: Int,category_id:Int, sort:String) {
        view.showLoading()
        compositeDisposable.add(
            apiService.getListHistoryReservation(xs, preference.userId, perPage,
                page, category_id, sort, object :
                    ApiCallback<HistoryReservationResponse> {
                    override fun onSuccess(response: HistoryReservationResponse) {
                        // With a null history the list is left unchanged.
                        view.hideLoading()
                        if (response.history != null) {
                            view.showHistory(response.history!!)
                        }
                    }

                    // The error is shown before loading is hidden, so the alert appears while the
                    // progress dialog is still up.
                    override fun onFailure(error: ApiError) {
                        view.showError(error.errorMessage)
                        view.hideLoading()
                    }
                })
        )
    }
    /**
     * This overload sends no category_id and calls the all-categories endpoint. The fragment uses
     * it for category position 0 and for the empty category.
     */
    fun loadReservations(xs:String, perPage: Int, page: Int,sort:String) {
        view.showLoading()
        compositeDisposable.add(
            apiService.getAllListHistoryReservation(xs, preference.userId, perPage,
                page, sort, object :
                    ApiCallback<HistoryReservationResponse> {
                    override fun onSuccess(response: HistoryReservationResponse) {
                        view.hideLoading()
                        if (response.history != null) {
                            view.showHistory(response.history!!)
                        }
                    }

                    override fun onFailure(error: ApiError) {
                        view.showError(error.errorMessage)
                        view.hideLoading()
                    }
                })
        )
    }

    /**
     * Loading is hidden here as well, because a cleared request never reaches its callback to hide
     * it.
     */
    fun dispose() {
        view.hideLoading()
        compositeDisposable.clear()
    }
}
