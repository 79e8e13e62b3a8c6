package com.brimevan.eventdrivermanagement.meetingroom.detail.room

import com.brimevan.eventdrivermanagement.network.response.MeetingDetailResponse

/**
 * hideLoading2 is called on both success and failure of each detail request.
 */
interface DetailMeetingRoomView {
    fun showDetail(data: MeetingDetailResponse.Meeting)
    fun showLoading2()
    fun hideLoading2()
    fun showError(errorMessage: String)
}
