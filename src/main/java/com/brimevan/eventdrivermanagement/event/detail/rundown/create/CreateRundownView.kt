/*
 * Callbacks the rundown presenter uses to drive and read the creation screen.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.create

interface CreateRundownView {
    fun showLoading()
    fun showError(error: String)
    fun hideLoading()
    fun collectFormData(): Map<String, String>
    fun closeView()
}
