/*
 * Callbacks the reservation presenter uses to drive loading, errors, purpose options and the
 * success screen.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.reservation

import com.brimevan.eventdrivermanagement.network.response.PurposeResponse.Purpose

interface ReservationView {
    fun navigateToSuccess()
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
    fun showUnitKerjaOptions(purpose: List<Purpose>)
}
