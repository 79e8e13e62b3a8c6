/*
 * Tells whether device location is available by asking LocationManager whether the GPS or network
 * provider is enabled.
 */
package com.brimevan.eventdrivermanagement.navigation

import android.content.Context
import android.location.LocationManager

open class LocationStatusChecker(private val context: Context) {
    fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Returns true when either provider is on, and false only when both are off.
        return when {
            network && gps -> true
            !network && gps -> true
            network && !gps -> true
            else -> false // Both are not enabled
        }
    }
}
