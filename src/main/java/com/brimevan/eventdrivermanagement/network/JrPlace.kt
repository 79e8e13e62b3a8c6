/*
 * Holds a place's name, address, coordinates and place id, and builds one from an Android Address.
 * Equality and hashing use all five fields.
 */
package com.brimevan.eventdrivermanagement.network

import android.location.Address

class JrPlace(private var name: String, address: String, latitude: Double, longitude: Double, googlePlaceId: String) {
    private var address: String

    private var latitude: Double

    private var longitude: Double

    private var googlePlaceId: String

    /**
     * Only address and the two coordinates have getters, so name and googlePlaceId are visible
     * only through equals, hashCode and toString.
     */
    fun getAddress(): String {
        return address
    }

    public fun getLatitude(): Double {
        return latitude
    }

    public fun getLongitude(): Double {
        return longitude
    }

    companion object PlaceFactory {
        /**
         * Uses the first address line (index 0) and an empty place id. Two places built this way
         * are equal when the Address gives the same feature name, first line and coordinates.
         */
        fun createFromAddress(address: Address): JrPlace {
            // Parse the Android Address class to get the information you care about
            return JrPlace(
                address.getFeatureName(),
                address.getAddressLine(0),
                address.getLatitude(),
                address.getLongitude(),""
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JrPlace) return false

        if (name != other.name) return false
        if (address != other.address) return false
        // Double.compareTo counts NaN as equal to NaN and treats 0.0 and -0.0 as different. This
        // matches doubleToLongBits in hashCode, so equal places always hash alike.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (googlePlaceId != other.googlePlaceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + java.lang.Double.doubleToLongBits(latitude)
            .hashCode()
        result = 31 * result + java.lang.Double.doubleToLongBits(longitude)
            .hashCode()
        result = 31 * result + googlePlaceId.hashCode()
        return result
    }

    override fun toString(): String {
        return ("JrPlace(name=" + name
                + ", address=" + address
                + ", latitude=" + latitude
                + ", longitude=" + longitude
                + ", googlePlaceId=" + googlePlaceId + ")")
    }

    /**
     * The properties are declared without initializers, so this block must assign each one from
     * the constructor parameters.
     */
    init {
        this.address = address
        this.latitude = latitude
        this.longitude = longitude
        this.googlePlaceId = googlePlaceId
    }
}
