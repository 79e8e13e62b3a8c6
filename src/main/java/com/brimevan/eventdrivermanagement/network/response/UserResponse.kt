/*
 * Maps a user JSON object into UserResponse, with the nested "profile_user" object read into
 * Profile. Top-level fields default to null, while Profile fields default to 0 or an empty string.
 * Every field is nullable, so readers still need null checks.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

/**
 * Does not extend BaseResponse, so it has no "xs" field of its own. UserDetailResponse carries it
 * under "data".
 */
data class UserResponse(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("first_name")
    val firstName: String? = null,

    @SerializedName("last_name")
    val lastName: String? = null,

    @SerializedName("username")
    val userName: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("total_unread_notif")
    val unreadNotif: Int? = null,

    @SerializedName("profile_user")
    val profileUser: Profile? = null,

    @SerializedName("fcmid")
    val fcmId: String? = null
) {
    /**
     * Uses 0 and "" as defaults rather than the null that the outer class uses.
     */
    data class Profile(
        @SerializedName("id")
        val id: Int? = 0,

        @SerializedName("position")
        val position: String? = "",

        @SerializedName("phone")
        val phone: String? = "",

        @SerializedName("idcard")
        val idCard: String? = "",

        @SerializedName("image")
        val image: String? = "",

        @SerializedName("company")
        val company: String? = "",

        @SerializedName("type")
        val type: String? = "",

        @SerializedName("desc_type")
        val descType: String? = ""
    )
}
