/*
 * Gson model of the reply for a single event: data maps to one Event, and the status fields come
 * from BaseResponse. category reuses the type from the category list. latitude, longitude and
 * total_participant arrive as strings, so readers must parse them before use.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * event stays null when the "data" key is absent. The session flags are "1" (on) or "2" (off), and
 * code is the attendance QR payload.
 */
data class EventDetailResponse(
    @SerializedName("data")
    val event: Event? = null
) : BaseResponse() {
    /**
     * Every parameter has a default, so Kotlin gives this class a no-argument constructor, which
     * Gson uses. Absent keys therefore keep "" or 0, while an explicit JSON null still yields
     * null.
     */
    data class Event(
        @SerializedName("event_id")
        val eventId: Int? = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("body")
        val body: String? = "",

        @SerializedName("category")
        val category: EventCategoryResponse.Category? = null,

        @SerializedName("event_date")
        val eventDate: String? = "",

        @SerializedName("organizer")
        val organizer: String? = "",

        @SerializedName("location")
        val location: String? = "",

        @SerializedName("total_participant")
        val totalParticipant: String? = "",

        @SerializedName("latitude")
        val latitude: String? = "",

        @SerializedName("longitude")
        val longitude: String? = "",

        @SerializedName("image")
        val image: String? = "",

        @SerializedName("code")
        val code: String? = "",

        @SerializedName("user_id")
        val userId: String? = "",

        @SerializedName("is_editable")
        val isEditable: String? = "",

        @SerializedName("is_event_session")
        val isEventSession: String? = "",

        @SerializedName("is_vote_session")
        val isVoteSession: String? = "",

        @SerializedName("is_feedback_session")
        val isFeedbackSession: String? = "",

        @SerializedName("is_question_answer_session")
        val isQuestionAnswerSession: String? = ""
    )
}
