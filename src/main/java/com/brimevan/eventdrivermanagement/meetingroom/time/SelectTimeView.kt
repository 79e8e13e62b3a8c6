/*
 * The screen operations the presenter calls to report loading state, errors and loaded slots.
 */
package com.brimevan.eventdrivermanagement.meetingroom.time

import com.brimevan.eventdrivermanagement.network.response.MeetingRoomUseTimeResponse.MeetingRoomUseTime

interface SelectTimeView {
    fun showLoading()
    fun hideLoading()
    fun showError(message: String)
    fun showTimes(times: List<MeetingRoomUseTime>)
}
