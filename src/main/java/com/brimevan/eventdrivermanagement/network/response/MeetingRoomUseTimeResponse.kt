package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * The bookable time slots under "data".
 */
data class MeetingRoomUseTimeResponse(
    @SerializedName("data")
    val useTimes: List<MeetingRoomUseTime>? = listOf()
) : BaseResponse() {
    /**
     * Times look like "08.00". A full-day slot has isFullDay "1", descIsFullDay "Yes" and its label
     * in textIsFullDay. The chosen slot is kept in preferences as this class's JSON.
     */
    data class MeetingRoomUseTime(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("start_time")
        val startTime: String? = "",

        @SerializedName("end_time")
        val endTime: String? = "",

        @SerializedName("text_is_full_day")
        val textIsFullDay: String? = "",

        @SerializedName("desc_is_full_day")
        val descIsFullDay: String? = "",

        @SerializedName("is_full_day")
        val isFullDay: String? = ""
    )
}
