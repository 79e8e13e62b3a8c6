/*
 * Returns the receiver unless it is empty, otherwise defValue.
 */
package com.brimevan.eventdrivermanagement.extensions

fun String.takeIfNotEmpty(defValue: String) : String = if (isNotEmpty()) this else defValue
