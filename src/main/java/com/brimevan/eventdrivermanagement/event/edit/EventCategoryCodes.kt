/*
 * Turns a category label into its code string; any unmatched label, including empty, gives "3".
 */
package com.brimevan.eventdrivermanagement.event.edit

fun toCategoryCode(category: String): String =
    when (category) {
        "Workshop" -> "2"
        "Seminar" -> "1"
        else -> "3"
    }
