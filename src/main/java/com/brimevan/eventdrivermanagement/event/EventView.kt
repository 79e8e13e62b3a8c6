package com.brimevan.eventdrivermanagement.event

import com.brimevan.eventdrivermanagement.network.response.EventResponse

/**
 * Presenter callbacks. Each request pairs showLoading with a hideLoading.
 */
interface EventView {
    fun showLoading()
    fun showEvents(data: List<EventResponse.Event>)
    fun showError(errorMessage: String)
    fun hideLoading()
    fun refreshEvents()
}
