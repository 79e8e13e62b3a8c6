/*
 * Holds a passenger's name with item and type numbers. Type is private but still serialized as
 * "type" and shown in toString.
 */
package com.brimevan.eventdrivermanagement.network.request

import com.google.gson.annotations.SerializedName

data class PassengerData(
    var item: Int = 0,
    @SerializedName("type")
    private var type: Int = 0,
    @SerializedName("name")
    var name: String? = ""
){
    override fun toString(): String {
        return "PassangerData(item=$item, type=$type, name=$name)"
    }
}
