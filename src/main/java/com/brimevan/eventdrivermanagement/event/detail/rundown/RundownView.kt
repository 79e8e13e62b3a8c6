package com.brimevan.eventdrivermanagement.event.detail.rundown

import com.brimevan.eventdrivermanagement.network.response.EventScheduleResponse

/**
 * Each presenter request calls showLoading first and hideLoading when it finishes.
 */
interface RundownView{
    fun showLoading()
    fun hideLoading()
    fun showRundown(list: MutableList<EventScheduleResponse.Schedule>)
    fun showError(errorMessage: String)
    fun onDeleted()
}
