package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * Category also types the category of each event.
 */
data class EventCategoryResponse(
    @SerializedName("data")
    val categories: List<Category>? = listOf()
) : BaseResponse() {
    data class Category(
        @SerializedName("name")
        val name: String? = ""
    )
}
