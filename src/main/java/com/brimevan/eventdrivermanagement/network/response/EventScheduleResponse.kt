package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * The rundown of an event under "data".
 */
data class EventScheduleResponse(
    @SerializedName("data")
    val data: List<Schedule>? = listOf()
) : BaseResponse() {
    /**
     * speaker and document default to null, which hides the speaker line and the download button.
     */
    data class Schedule(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("start_time")
        val startTime: String? = "",

        @SerializedName("end_time")
        val endTime: String? = "",

        @SerializedName("speaker")
        val speaker: String? = null,

        @SerializedName("document")
        val document: String? = null
    )
}
