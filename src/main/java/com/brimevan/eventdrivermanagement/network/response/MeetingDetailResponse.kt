package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * meeting stays null when the "data" key is absent.
 */
data class MeetingDetailResponse(
    @SerializedName("data")
    val meeting: Meeting? = null
) : BaseResponse() {
    /**
     * startDate and endDate ("dd-MM-yyyy") are never null, since the screen compares them directly.
     */
    data class Meeting(
        @SerializedName("user_id")
        val userId: String? = "",

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("desc_status")
        val descStatus: String? = "",

        @SerializedName("start_date")
        val startDate: String = "",

        @SerializedName("end_date")
        val endDate: String = "",

        @SerializedName("meeting_room_use_time")
        val meetingRoomUseTime: MeetingRoomUseTimeResponse.MeetingRoomUseTime? = null,

        @SerializedName("meeting_room_name")
        val meetingRoomName: String? = "",

        @SerializedName("location")
        val location: String? = "",

        @SerializedName("image")
        val image: String? = "",

        @SerializedName("code")
        val code: String? = ""
    )
}
