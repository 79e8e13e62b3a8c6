/*
 * Holds one vote item. The bracketed keys such as image[] and video_url[] name repeated form
 * fields, and item and uriBitmap are sent under their own names.
 */
package com.brimevan.eventdrivermanagement.network.request

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.io.File

data class AddVoteData(
    var item: Int,
    @SerializedName("image")
    var imageUrl: String?,
    @SerializedName("image[]")
    var imageFile: File?,
    @SerializedName("image_caption[]")
    var imageCaption: String?,
    @SerializedName("item_text[]")
    var itemText: String?,
    @SerializedName("video_url[]")
    var videoUrl: String?,
    @SerializedName("video_caption[]")
    var videoCaption: String?,
    var uriBitmap: Uri?
)
