/*
 * Gson model for the notification list, with each "data" entry read into a Notification.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * The user's notifications under "data"; body may hold HTML.
 */
data class NotificationResponse(
    @SerializedName("data")
    val data: List<Notification>? = listOf()
) : BaseResponse() {
    /**
     * createdDate is kept as the raw string from the server and is not parsed into a date here.
     */
    data class Notification(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("body")
        val body: String? = "",

        @SerializedName("created_date")
        val createdDate: String? = ""
    )
}
