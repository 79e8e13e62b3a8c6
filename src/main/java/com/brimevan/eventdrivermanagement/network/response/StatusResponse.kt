/*
 * Carries a status and message from JSON; both are private, so subclasses cannot read them
 * directly.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

open class StatusResponse (
        @SerializedName("status") private val status: String? = "",
        @SerializedName("message") private val message: String? = ""
)
