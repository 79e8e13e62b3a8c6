/*
 * Maps a feedback history JSON object, read through Gson, onto a Kotlin data class that holds a
 * nested list of per-question detail entries. Every property has a default, so Kotlin also
 * generates a no-argument constructor, and keys missing from the JSON keep those defaults.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

data class FeedbackHistoryResponse (
        @SerializedName("id") val id: Int? = 0,
        @SerializedName("title") val title: String? = "",
        @SerializedName("total_question") val totalQuestion: Int? = 0,
        @SerializedName("event") val event: String? = "",
        @SerializedName("user_id") val userId: String? = "",
        @SerializedName("created_date") val createdDate: String? = "",
        @SerializedName("feedback_detail") val feedbackDetail: List<FeedbackDetail>? = listOf()
){
        data class FeedbackDetail(
                val item: Int = 0,
                @SerializedName("type") val type: Int = 0,
                val section: String? = "",
                @SerializedName("id") val id: Int? = 0,
                @SerializedName("title") val title: String? = "",
                @SerializedName("category") val category: String? = "",
                @SerializedName("is_mandatory") val isMandatory: String? = "",
                @SerializedName("body") val body: String? = "",
                @SerializedName("feedback") val feedback: String? = "",
                @SerializedName("desc_category") val descCategory: String? = "",
                @SerializedName("desc_is_mandatory") val descIsMandatory: String? = "",
                @SerializedName("created_date") val createdDate: String? = "",
                val value: String? = "",
                @SerializedName("question_title[]") var qTitle: String? = "",
                @SerializedName("question_body[]") var qBody: String? = "",
                @SerializedName("question_category[]") var qCategory: String? = "",
                @SerializedName("question_is_mandatory[]") var qIsMandatory: String? = "",
                @SerializedName("question[]") var question: String = "",
                @SerializedName("rating[]") var rating: String = "",
                @SerializedName("text_answer[]") var textAnswer: String = ""
        )
}
