/*
 * Contract the presenter uses to drive the reservation screen's loading state, its errors and its
 * list.
 */
package com.brimevan.eventdrivermanagement.home.reservation

import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse

interface ReservationView {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
    fun showReservations(data: List<HistoryReservationResponse.History>)
}
