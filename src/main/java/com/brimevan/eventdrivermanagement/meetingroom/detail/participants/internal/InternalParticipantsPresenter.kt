/*
 * Asks the repository for emails that match a keyword and passes the email strings to the view,
 * calling showLoading before the request and hideLoading when it succeeds or fails. Each request's
 * subscription goes into a single CompositeDisposable held by the presenter.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EmailListResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class InternalParticipantsPresenter(private val apiService: EventRepository,
                                    private val preferences: AppPreferences, val view: InternalParticipantsView) {

    private val disposables = CompositeDisposable()

    fun loadParticipants(xs: String, limit: Int, offset: Int, keyword: String, role: Int) {
        view.showLoading()
        disposables.add(apiService.getListEmailMeetingRoom(xs, limit, offset, keyword, role,
                object : ApiCallback<EmailListResponse> {
                    override fun onSuccess(response: EmailListResponse) {
                        view.hideLoading()
                        // Null entries stay in the list as nulls, and showNames runs whenever the
                        // emails list is non-null, even if it is empty.
                        val names = arrayListOf<String?>()
                        response.emails?.forEach {
                            names.add(it?.email)
                        }
                        response.emails?.let { view.showNames(names) }
                    }

                    // A failure only hides loading; the view gets no names and no error.
                    override fun onFailure(error: ApiError) {
                        view.hideLoading()
                    }
                }))
    }
}
