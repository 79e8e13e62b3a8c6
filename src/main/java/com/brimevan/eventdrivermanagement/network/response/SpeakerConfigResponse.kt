package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * The speakers of an event under "data", each with whether it takes questions.
 */
data class SpeakerConfigResponse(
    @SerializedName("data")
    val data: List<Speaker>? = listOf()
) : BaseResponse() {
    /**
     * isEnabled is "1" or "2" and is changed in place when the checkbox is toggled.
     */
    data class Speaker(
        @SerializedName("speaker")
        val speaker: String? = "",

        @SerializedName("is_enabled")
        var isEnabled: String? = "",

        @SerializedName("user_id")
        val userId: String? = ""
    )
}
