/*
 * Callbacks for the detail presenter: showLoading opens each request, then hideLoading comes with
 * showEvent or showError.
 */
package com.brimevan.eventdrivermanagement.event.detail

import com.brimevan.eventdrivermanagement.network.response.EventDetailResponse

interface EventDetailView{
    fun showLoading()
    fun showEvent(event: EventDetailResponse.Event)
    fun showError(errorMessage: String)
    fun hideLoading()
}
