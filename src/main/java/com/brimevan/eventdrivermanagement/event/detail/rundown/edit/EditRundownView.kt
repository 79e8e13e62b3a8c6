/*
 * Contract the presenter calls to drive the edit screen: loading, errors, loaded data, form values
 * and closing.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.edit

import com.brimevan.eventdrivermanagement.network.response.EditScheduleResponse

interface EditRundownView {

    fun showLoading()
    fun hideLoading()
    fun closeScreen()
    fun showError(errorMessage: String)

    fun getFormData(): Map<String, String>
    fun showRundown(data : EditScheduleResponse)
}
