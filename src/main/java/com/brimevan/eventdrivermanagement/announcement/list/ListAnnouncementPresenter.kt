/*
 * Loads the announcement list for an event and passes it to a ListAnnouncementView. Every
 * request's Disposable is kept in a CompositeDisposable, which dispose ends.
 */
package com.brimevan.eventdrivermanagement.announcement.list

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.InformationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class ListAnnouncementPresenter(private val apiService: EventRepository, private val preference: AppPreferences, val view: ListAnnouncementView){
    private val disposables = CompositeDisposable()
    /**
     * xs and eventId go to getListInformation unchanged; the list screen always sends "1" as xs.
     */
    fun loadAnnouncements(xs:String,eventId:String){
        view.showLoading()
        disposables.add(apiService.getListInformation(xs,eventId, object: ApiCallback<InformationResponse> {
            override fun onSuccess(response: InformationResponse) {
                view.hideLoading()
                // If information is null, loading is hidden and the adapter keeps its current
                // items.
                response.information?.let { view.showAnnouncements(it) }
            }

            // A failure only hides loading; the error message is not passed to the view.
            override fun onFailure(error: ApiError) {
                view.hideLoading()
            }
        }))
    }
    /**
     * Once disposed, the composite disposes any request added by a later loadAnnouncements call
     * right away.
     */
    fun dispose(){
        disposables.dispose()
    }
}
