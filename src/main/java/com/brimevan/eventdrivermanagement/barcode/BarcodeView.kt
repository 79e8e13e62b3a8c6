/*
 * Display callbacks that BarcodePresenter drives while a scanned code is submitted.
 */
package com.brimevan.eventdrivermanagement.barcode

interface BarcodeView {
    fun showLoading()
    fun hideLoading()
    fun showResult(isMeeting: Boolean)
    fun showError(errorMessage: String)
}
