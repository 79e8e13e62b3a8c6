/*
 * Declares the screen callbacks the presenter drives: loading toggles around each request, success
 * or error messages, category and detail display, and the form map it reads.
 */
package com.brimevan.eventdrivermanagement.event.edit

import com.brimevan.eventdrivermanagement.network.response.EventCategoryResponse
import com.brimevan.eventdrivermanagement.network.response.EventDetailResponse

interface EventEditView {
    fun showLoading()
    fun hideLoading()
    fun showSuccess()
    fun showError(message: String)
    fun showCategories(response: EventCategoryResponse)
    fun showEventDetail(event: EventDetailResponse.Event)
    fun getFormValues(): Map<String, String>
}
