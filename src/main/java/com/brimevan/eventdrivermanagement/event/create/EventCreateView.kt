/*
 * Contract the presenter drives: a loading indicator, the category list, errors, form values keyed
 * by field name, and creation success.
 */
package com.brimevan.eventdrivermanagement.event.create

import com.brimevan.eventdrivermanagement.network.response.EventCategoryResponse

interface EventCreateView {

    fun showLoading()

    fun showCategories(response: EventCategoryResponse)

    fun showError(errorMessage: String)

    fun hideLoading()

    fun getFormData(): Map<String, String>

    fun showCreateSuccess()

}
