package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * One rundown item under "data", of the same type as the items of EventScheduleResponse.
 */
data class EditScheduleResponse(
    @SerializedName("data")
    val schedule: EventScheduleResponse.Schedule = EventScheduleResponse.Schedule()
) : BaseResponse()
