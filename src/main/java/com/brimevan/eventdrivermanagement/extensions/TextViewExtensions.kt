/*
 * Clears a TextView by setting its text to an empty string.
 */
package com.brimevan.eventdrivermanagement.extensions

import android.widget.TextView

fun TextView.clearText() {
    text = ""
}
