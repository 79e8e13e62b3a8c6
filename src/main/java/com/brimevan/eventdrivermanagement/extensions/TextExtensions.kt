package com.brimevan.eventdrivermanagement.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.getStringText() = text.toString()

fun EditText.textToString() = getStringText()

/**
 * Delivers the field's value as an Int after every text change that holds one.
 */
fun EditText.addIntegerTextListener(function: (Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(inputText: Editable?) {
            // Null, empty or whitespace-only text reports 0, so clearing the field resets the
            // value to zero. Text that is no Int (e.g. past its range) reports nothing.
            if (inputText.isNullOrBlank()) {
                function(0)
            } else {
                val inputInt = inputText.toString().trim().toIntOrNull()
                inputInt?.let(function)
            }
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
