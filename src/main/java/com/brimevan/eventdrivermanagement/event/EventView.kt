package com.brimevan.eventdrivermanagement.event

import com.brimevan.eventdrivermanagement.network.response.EventResponse

/**
 * Presenter callbacks. Each request pairs showLoading2 with a hideLoading2.
 */
interface EventView {
    fun showLoading2()
    fun showEvents(data: List<EventResponse.Event>)
    fun showError(errorMessage: String)
    fun hideLoading2()
    fun refreshEvents()
}
