package com.brimevan.eventdrivermanagement.network.request

/**
 * Meeting booking details, all sent as strings, with an optional guest list. Without
 * SerializedName, keys are the property names.
 */
data class ReserveMeeting(
    var title: String,
    var meetingRoom: String,
    var meetingRoomUseTime: String,
    var startDate: String,
    var endDate: String,
    var purpose: String,
    var totalParticipant: String,
    var userId: String,
    var guests: ArrayList<GuestData>?
)
