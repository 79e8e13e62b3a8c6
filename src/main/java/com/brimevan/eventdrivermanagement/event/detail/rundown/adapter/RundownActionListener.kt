/*
 * Callback contract through which rundown rows report edit or delete taps by id.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.adapter

interface RundownActionListener {
    fun onDeleteClick(id: String)
    fun onEditClick(id: String)
}
