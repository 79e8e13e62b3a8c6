package com.brimevan.eventdrivermanagement.home.history

import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse

/**
 * Callbacks HistoryPresenter uses to drive the history screen.
 */
interface HistoryView {
    fun showLoading()
    fun hideLoading()
    fun showHistory(data: List<HistoryReservationResponse.History>)
    fun showError(errorMessage: String)
}
