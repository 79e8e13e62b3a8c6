/*
 * Gson model for the meeting room list, with the "data" array read into rooms.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * The meeting rooms under "data".
 */
data class MeetingRoomResponse(
    @SerializedName("data")
    val rooms: List<MeetingRoom>? = listOf()
) : BaseResponse() {
    /**
     * Building, floor and capacity stay strings as the server sends them. With every parameter
     * defaulted, a missing key leaves "" or 0 rather than null.
     */
    data class MeetingRoom(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("building_number")
        val buildingNumber: String? = "",

        @SerializedName("floor_number")
        val floorNumber: String? = "",

        @SerializedName("capacity")
        val capacity: String? = "",

        @SerializedName("image")
        val image: String? = ""
    )
}
