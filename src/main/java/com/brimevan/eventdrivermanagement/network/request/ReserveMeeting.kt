package com.brimevan.eventdrivermanagement.network.request

data class ReserveMeeting(
    var title: String,
    var meetingRoom: String,
    var meeting_room_use_time: String,
    var start_date: String,
    var end_date: String,
    var purpose: String,
    var total_participant: String,
    var user_id: String,
    var guestData: ArrayList<GuestData>?
)
