/*
 * Connects a GoogleApiClient and then sends the fused provider's last known location to a
 * registered callback. The expected order is setCallback, then connect. onConnected triggers
 * fetchLastLocation, and the resulting task ends in onComplete, which forwards only a successful
 * non-null location. A failed connection is rebuilt and retried once, tracked by retried, which
 * disconnect resets. createLocationRequest hands the caller a settings-check PendingResult through
 * the same callback.
 */
package com.brimevan.eventdrivermanagement.navigation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.support.annotation.RequiresPermission
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.places.Places
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationHelper(private val context: Context)
    : GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnCompleteListener<Location> {

    /**
     * Stays null until connect runs, and fetchLastLocation does nothing while it is null.
     */
    private var client: GoogleApiClient? = null
    private var callback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var retried = false

    interface LocationCallback {
        fun onLocation(location: Location)
        fun onLocationSettingsResult(result: PendingResult<LocationSettingsResult>)
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    fun setCallback(callback: LocationCallback) { this.callback = callback }

    fun disconnect() {
        callback = null
        // The next connect() may be retried once again.
        retried = false
        // Only a connected client is disconnected and dropped; a client that is not connected
        // keeps its reference.
        client
                .takeIf { it?.isConnected ?: false }
                ?.run {
                    disconnect()
                    client = null
                }
    }

    /**
     * Request the last known device location
     */
    fun requestLastLocation() {
        fetchLastLocation()
    }

    fun connect() {
        // Each call builds a new client and replaces the reference to any earlier one.
        client = GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build()

        client?.connect()
    }

    @SuppressLint("MissingPermission")
    private fun fetchLastLocation() {
        // The fused provider client is built from the context alone, so this check only makes the
        // request wait until connect has been called.
        if (client == null) return

        LocationServices.getFusedLocationProviderClient(context)
                .lastLocation
                .addOnCompleteListener(this@LocationHelper)
    }

    override fun onConnected(bundle: Bundle?) = fetchLastLocation()

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Try once to reestablish connection; retrying every failure would loop without end.
        if (retried) return
        retried = true
        connect()
    }

    override fun onConnectionSuspended(cause: Int) { }

    override fun onComplete(task: Task<Location>) {
        // A failed task, or a successful one whose result is null because no last location exists,
        // leaves loc null, and the callback is not called.
        val loc = task.takeIf { it.isSuccessful }?.result
        loc?.let { callback?.onLocation(it) } // Call the callback as long as it exists and location is not null
    }

    fun createLocationRequest(){
        locationRequest = LocationRequest.create()?.apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // The values are milliseconds: updates every 30 s, but no faster than every 5 s.
            interval = 30000
            fastestInterval = 5000
        }
        val locationBuilder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest!!)
                .setAlwaysShow(true)
        val settingResult : PendingResult<LocationSettingsResult> =
                LocationServices.SettingsApi
                        .checkLocationSettings(client, locationBuilder.build())
        // The caller gets the pending result and resolves it, for example by asking the user to
        // turn on location settings.
        callback?.onLocationSettingsResult(settingResult)
    }
}
