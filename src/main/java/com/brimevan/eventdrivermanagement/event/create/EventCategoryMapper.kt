/*
 * Maps a category label to an ID: "Seminar" gives "1", "Workshop" gives "2", anything else gives
 * "3".
 */
package com.brimevan.eventdrivermanagement.event.create

object EventCategoryMapper {
    fun categoryToId(category: String): String {
        return when (category){
            "Seminar" -> "1"
            "Workshop" -> "2"
            else -> "3"
        }
    }
}
