package com.brimevan.eventdrivermanagement.navigation

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MapUtils {

    /**
     * The current time in the given pattern, e.g. "dd-MM-yyyy_hh-mm-ss".
     */
    fun formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

    /**
     * A maps link that drops a pin at the coordinates, with the label beside it.
     */
    fun buildMapsUrl(lat: Double, lng: Double, label: String): String =
            "https://maps.google.com/maps?q=$lat,$lng(${Uri.encode(label)})"
}
