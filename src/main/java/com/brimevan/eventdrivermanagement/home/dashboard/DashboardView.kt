/*
 * Callbacks through which DashboardPresenter drives the dashboard's loading state and events.
 */
package com.brimevan.eventdrivermanagement.home.dashboard

import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse.History

interface DashboardView {
    fun showEvents(data: List<History>)
    fun showLoading()
    fun hideLoading()
}
