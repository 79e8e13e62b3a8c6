/*
 * Callbacks the presenter drives: loading shown before each request and hidden after, then
 * received events.
 */
package com.brimevan.eventdrivermanagement.home.dashboard.guest

import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse

interface DashboardView {
    fun showLoading()
    fun hideLoading()
    fun showEvents(data: List<HistoryReservationResponse.History>)
}
