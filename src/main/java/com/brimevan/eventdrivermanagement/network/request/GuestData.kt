/*
 * Holds one meeting guest's email and full name with item and type numbers. It is Parcelable so it
 * can be passed between Android components. The defaults for email and fullname are a single
 * space.
 */
package com.brimevan.eventdrivermanagement.network.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GuestData(
    var item: Int = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("email")
    var email: String? = " ",
    @SerializedName("fullname")
    var fullname: String? = " "
) : Parcelable {
    override fun toString(): String {
        return "GuestData(item=$item, type=$type, email=$email, fullname=$fullname)"
    }

    /**
     * The write order (item, type, email, fullname) must match the read order in createFromParcel,
     * or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(item)
        parcel.writeInt(type)
        parcel.writeString(email)
        parcel.writeString(fullname)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuestData> {
        override fun createFromParcel(parcel: Parcel): GuestData {
            return GuestData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GuestData?> {
            return arrayOfNulls(size)
        }
    }
}
