package com.teltatix.app.map

import android.location.Geocoder
import android.view.View
import com.brimevan.eventdrivermanagement.extensions.applyDefaultSchedulers
import com.brimevan.eventdrivermanagement.network.JrPlace
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Looks up the address under the map's camera and drives the search field's clear button.
 */
class LocationPresenter(private val geocoder: Geocoder, private val view: LocationView) {

    private val disposables = CompositeDisposable()
    private var enabled = true

    /**
     * The clear button shows on focus while the field has text, unless a picked place filled it.
     */
    fun toVisibility(length: Int): Int = if (enabled && length > 0) View.VISIBLE else View.GONE

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Runs off the main thread. No address, or any failure, ends in onLocationError.
     */
    fun reverseGeocode(lat: Double, lng: Double) {
        disposables.add(Observable.fromCallable { JrPlace.createFromAddress(geocoder.getFromLocation(lat, lng, 1)[0]) }
                .applyDefaultSchedulers()
                .subscribe({ view.onLocationFound(it) }, { view.onLocationError() }))
    }

    /**
     * After the permission was denied: ask again while a rationale may be shown, else show the
     * way to the app's settings.
     */
    fun onLocationPermissionDenied(canShowRationale: Boolean) {
        if (canShowRationale) view.requestLocationPermissionAgain() else view.showPermissionDenied()
    }

    fun dispose() {
        disposables.dispose()
    }
}
