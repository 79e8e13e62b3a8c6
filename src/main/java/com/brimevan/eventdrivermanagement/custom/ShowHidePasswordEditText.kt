/*
 * An AppCompatEditText that sets a text-password input type as soon as it is built.
 */
package com.brimevan.eventdrivermanagement.custom

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.InputType
import android.util.AttributeSet

/**
 * A password field: its text is hidden.
 */
class ShowHidePasswordEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    init {
        // Runs after the superclass has applied attrs, so it replaces any inputType given in XML.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
