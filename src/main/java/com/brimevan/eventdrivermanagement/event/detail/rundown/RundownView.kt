package com.brimevan.eventdrivermanagement.event.detail.rundown

import com.brimevan.eventdrivermanagement.network.response.EventScheduleResponse

/**
 * Each presenter request calls showLoading2 first and hideLoading2 when it finishes.
 */
interface RundownView{
    fun showLoading2()
    fun hideLoading2()
    fun showRundown(list: MutableList<EventScheduleResponse.Schedule>)
    fun showError(errorMessage: String)
    fun onDeleted()
}
