package com.brimevan.eventdrivermanagement.meetingroom.detail.room

import com.brimevan.eventdrivermanagement.network.response.MeetingDetailResponse

/**
 * hideLoading is called on both success and failure of each detail request.
 */
interface DetailMeetingRoomView {
    fun showDetail(data: MeetingDetailResponse.Meeting)
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
}
