/*
 * Maps a response whose "data" array lists vehicle types. Each entry is read into Vehicle.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

data class VehicleTypeResponse(
    @SerializedName("data")
    val vehicles: List<Vehicle>? = emptyList()
) : BaseResponse() {
    /**
     * Each field is nullable and defaults to 0 or an empty string.
     */
    data class Vehicle(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("created_date")
        val createdDate: String? = ""
    )
}
