package com.brimevan.eventdrivermanagement.network.request

import com.google.gson.annotations.SerializedName

/**
 * Sends one status string under the key status; it is empty by default.
 */
data class NotificationRequest(@SerializedName("status") private var status: String = "")
