/*
 * Fetches a single announcement's detail through EventRepository and reports the result to a
 * DetailAnnouncementView. loadDetail first shows loading and then keeps the request's Disposable
 * in a CompositeDisposable. On success the callback hides loading and shows the detail. On failure
 * it shows the error message and then hides loading.
 */
package com.brimevan.eventdrivermanagement.announcement

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.DetailInformationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class AnnouncementPresenter(private val apiService: EventRepository, private val preference: AppPreferences, val view: DetailAnnouncementView){
    private val disposables = CompositeDisposable()
    fun loadDetail(xs:String,infoId:String){
        view.showLoading()
        disposables.add(apiService.getDetailInformation(xs,infoId, object : ApiCallback<DetailInformationResponse> {
            override fun onSuccess(response: DetailInformationResponse) {
                view.hideLoading()
                // When detail is null, loading is hidden but showDetail is never called, so the
                // view keeps whatever it showed before.
                response.detail?.let { view.showDetail(it) }
            }

            override fun onFailure(error: ApiError) {
                view.showError(error.errorMessage)
                view.hideLoading()
            }
        }))
    }
    /**
     * Call this when the view is destroyed. A disposed CompositeDisposable immediately disposes
     * anything added to it later, so loadDetail must not be used after this.
     */
    fun dispose(){
        disposables.dispose()
    }
}
