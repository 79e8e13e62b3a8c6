/*
 * Maps a response whose "data" key holds a list of plain strings, kept in speakers, alongside the
 * inherited "xs" field.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

data class SpeakerResponse(
    @SerializedName("data")
    val speakers: MutableList<String>? = mutableListOf()
) : BaseResponse()
