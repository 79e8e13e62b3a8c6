/*
 * Gson model for an events list, with "data" read into a list of Event. Every parameter has a
 * default, so Kotlin gives Gson a no-argument constructor. A key missing from the JSON then keeps
 * its default, while an explicit JSON null still gives null.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * isEditable is "1" when the requesting user owns the event.
 */
data class EventResponse(
    @SerializedName("data")
    val data: List<Event>? = listOf()
) : BaseResponse() {
    data class Event(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("category")
        val category: EventCategoryResponse.Category? = null,

        @SerializedName("event_date")
        val eventDate: String? = "",

        @SerializedName("location")
        val location: String? = "",

        @SerializedName("image")
        val image: String? = "",

        @SerializedName("is_editable")
        val isEditable: String? = ""
    )
}
