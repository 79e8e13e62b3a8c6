/*
 * The screen operations the presenter calls: loading state, error text and the loaded room list.
 */
package com.brimevan.eventdrivermanagement.meetingroom.list

import com.brimevan.eventdrivermanagement.network.response.MeetingRoomResponse

interface ListMeetingRoomView {
    fun showLoading()

    fun hideLoading()

    fun showError(errorMessage: String)

    fun showRooms(data: List<MeetingRoomResponse.MeetingRoom>)
}
