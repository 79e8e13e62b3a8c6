/*
 * Holds a list of reservation history entries parsed by Gson. It extends BaseResponse, so Gson
 * also fills any fields declared there from the same JSON object.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * Generated equals, hashCode and toString cover only history, never fields inherited from
 * BaseResponse.
 */
data class HistoryReservationResponse (
        @SerializedName("data") val history: List<History>? = listOf()
): BaseResponse(){
    /**
     * One reservation; the JSON key data supplies the list of these. descStatus alone is
     * non-nullable, defaulting to an empty string when the key is absent.
     */
    data class History(
            @SerializedName("id") val id: Int? = 0,
            @SerializedName("desc_reservation_date") val descReserveDate: String? = "",
            @SerializedName("end_time") val endTime: String? = "",
            @SerializedName("start_time") val startTime: String? = "",
            @SerializedName("reservation_date") val reservationDate: String? = "",
            @SerializedName("content_type") val contentType: String? = "",
            @SerializedName("title") val title: String? = "",
            @SerializedName("image") val image: String? = "",
            @SerializedName("location") val location: String? = "",
            @SerializedName("desc_status") val descStatus: String = ""
    )
}
