/*
 * Callbacks LocationPresenter sends for permission refusals and reverse-geocoding results.
 */
package com.teltatix.app.map

import com.brimevan.eventdrivermanagement.network.JrPlace

interface LocationView {
    fun requestLocationPermissionAgain()
    fun showPermissionDenied()
    fun onLocationFound(place: JrPlace)
    fun onLocationError()
}
