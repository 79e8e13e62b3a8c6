package com.brimevan.eventdrivermanagement.network.request

import com.google.gson.annotations.SerializedName

/**
 * Sends a new password under the key new_password; it is empty by default.
 */
data class ChangePasswordRequest(@SerializedName("new_password") private var newPassword: String = "")
