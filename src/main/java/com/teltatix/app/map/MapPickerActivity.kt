/*
 * Lets the user pick a place on a Google map and returns its address and coordinates to the
 * calling activity. Startup passes a permission gate: without location permission an onboarding or
 * denial screen is shown, and only showLocationState loads the map. Once the map is ready,
 * onMapReady sets padding and listeners and jumps to a fixed starting point. Each time the camera
 * stops, onCameraIdle asks LocationPresenter to reverse-geocode the center, and onLocationFound
 * stores the result in selectedPlace, which the select button returns. Search, device location and
 * the starting point all just move the camera, so they all reach selectedPlace through that same
 * idle geocode.
 */
package com.teltatix.app.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Paint
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.extensions.clearText
import com.brimevan.eventdrivermanagement.extensions.textToString
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.navigation.LocationHelper
import com.brimevan.eventdrivermanagement.navigation.LocationStatusChecker
import com.brimevan.eventdrivermanagement.network.JrPlace
import com.brimevan.eventdrivermanagement.places.PlaceAutocompleteAdapter
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import java.util.Arrays
import java.util.Locale
import javax.inject.Inject

/**
 * Serves as the presenter's LocationView, the map's ready and camera listener, and
 * LocationHelper's callback, so results from all three arrive as calls on this one object.
 */
class MapPickerActivity : BaseActivity(), LocationView,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, OnMapReadyCallback, LocationHelper.LocationCallback {

    companion object

    /**
     * The three injected helpers are filled by getAppComponent().inject in onCreate, so nothing
     * may use them before that call.
     */
    @Inject
    lateinit var locationService: LocationHelper

    @Inject
    lateinit var appSettings: AppPreferences

    @Inject
    lateinit var locationManagerCheck: LocationStatusChecker


    private lateinit var searchAutocompleteAdapter: PlaceAutocompleteAdapter
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var placesClient: PlacesClient
    private lateinit var presenter: LocationPresenter

    /**
     * Stays null until onMapReady runs with permission granted; every camera helper and
     * setupMapPadding checks it and does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Written only by onLocationFound; while it is null the select button does nothing, and a
     * geocode failure leaves the previous place in it.
     */
    private var selectedPlace: JrPlace? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setupLayout, because setupLayout calls
        // locationService.connect.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_map_picker)

        // show onboarding if location permission is missing
        val hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Both fine and coarse permission are required; without them the onboarding screen is
        // shown and its button starts the map later, otherwise showLocationState starts it once
        // the layout is wired.
        if (!hasLocationPermission) showOnboardingLocation()
        // Built before setupLayout so the presenter exists before any listener or onDestroy can
        // reach it; the Geocoder uses the locale tag "id".
        presenter = LocationPresenter(Geocoder(this, Locale("id")), this)
        setupLayout()
        if (hasLocationPermission) showLocationState()

    }

    private fun setupLayout() {
        setHomeButton(true)
        setActivityTitle("Pilih Lokasi")

        // Places.initialize is static, so it runs only when the SDK is not yet set up, using the
        // key from resources.
        if (!Places.isInitialized()) {
            Places.initialize(this, resources.getString(R.string.api_key_google_places))

        }
        placesClient = Places.createClient(this)
        // Paired with disconnect in onDestroy.
        locationService.connect()

        searchAutocompleteAdapter = PlaceAutocompleteAdapter(this, android.R.layout.simple_list_item_1, placesClient)
        // The cast throws if the layout's fragment is not a SupportMapFragment.
        mapFragment = supportFragmentManager.findFragmentById(R.id.fragmentMapView) as SupportMapFragment
        val searchView = findViewById<AutoCompleteTextView>(R.id.inputAutoSearch)
        searchView.setAdapter(searchAutocompleteAdapter)
        setupSearchListeners()

        findViewById<LinearLayout>(R.id.buttonSelectLocation).setOnClickListener {
            hideKeyboard()
            // return the selected place to the caller
            selectedPlace?.let { place ->
                val intent = Intent()
                // The callers read these three extra keys, as text, so renaming them breaks the contract.
                intent.putExtra("Address", place.getAddress())
                // Double.toString gives the text, so a latitude of 1.5 is sent as "1.5".
                intent.putExtra("latitude", place.getLatitude().toString())
                intent.putExtra("longitude", place.getLongitude().toString())
                setResult(Activity.RESULT_OK, intent)
                // finish only runs inside the let, so with no selected place a click just hides
                // the keyboard.
                finish()
            }

        }
    }

    /**
     * Wires the search box: focus and typing drive the clear button, and choosing a suggestion
     * fetches that place and moves the camera to it.
     */
    private fun setupSearchListeners() {

        // change clear button visibility when focus changes
        findViewById<AutoCompleteTextView>(R.id.inputAutoSearch).onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            if (b) {
                val inputText = findViewById<AutoCompleteTextView>(R.id.inputAutoSearch).textToString()
                // On regaining focus the presenter turns the current text length into a visibility
                // value, so existing text can bring the button back.
                setClearButtonVisibility(presenter.toVisibility(inputText.length))
            } else setClearButtonVisibility(View.GONE)
        }

        // change button visibility when text changed
        findViewById<AutoCompleteTextView>(R.id.inputAutoSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters this edit inserted, not the text length, so
                // every insertion shows the button and every pure deletion hides it.
                if (count > 0) setClearButtonVisibility(View.VISIBLE)
                else setClearButtonVisibility(View.GONE)
            }

        })

        // listen when user found the place
        findViewById<AutoCompleteTextView>(R.id.inputAutoSearch).setOnItemClickListener { adapterView, view, position, id ->
            hideKeyboard()
            findViewById<AutoCompleteTextView>(R.id.inputAutoSearch).clearFocus()
            // A null prediction or place id yields no request, so the click then only hides the
            // keyboard and clears focus.
            val placeId = searchAutocompleteAdapter.getPrediction(position)?.getPlaceId()
            // Only these four fields are requested, and only name, address and coordinates are
            // read below.
            val placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
            val request = placeId?.let {
                FetchPlaceRequest.builder(it, placeFields).build()
            }
            request?.let {
                placesClient.fetchPlace(it).addOnSuccessListener(object : OnSuccessListener<FetchPlaceResponse?> {
                    override fun onSuccess(o: FetchPlaceResponse?) {
                        handlePlaceResponse(o)
                    }

                    fun handlePlaceResponse(response: FetchPlaceResponse?) {

                        // The non-null assertion throws if the success callback delivers no
                        // response.
                        val place = response!!.place
                        val attribute = StringBuilder()
                        // The box is filled with four labelled lines: name, latitude, longitude
                        // and address.
                        attribute.append("""Name: ${place.name}""" + "\n")

                        val latlng = place.latLng
                        attribute.append("Latitude: ${latlng?.latitude}" + '\n')
                        attribute.append("Longitude: ${latlng?.longitude}" + '\n')
                        attribute.append("""Address: ${place.address}""" + "\n")
                        findViewById<AutoCompleteTextView>(R.id.inputAutoSearch).setText(attribute)
                        presenter.setEnabled(false)
                        // Throws if the place has no coordinates. The animation ends in
                        // onCameraIdle, so selectedPlace comes from geocoding the new center, not
                        // from this fetched place.
                        animateCameraTo(latlng!!)
                        // Must follow setText, whose text change made onTextChanged show the clear
                        // button again.
                        setClearButtonVisibility(View.GONE)
                    }

                }).addOnFailureListener(PlaceFetchFailureListener)
            }
        }
    }

    /**
     * Disconnect matches the connect in setupLayout.
     */
    override fun onDestroy() {
        locationService.disconnect()
        presenter.dispose()
        super.onDestroy()
    }


    /**
     * The suppression covers setMyLocationEnabled, which is reached only after
     * hasLocationPermission succeeds.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap?) {
        // Without permission the map is not stored, so googleMap stays null and later camera calls
        // do nothing.
        if (hasLocationPermission()) {
            this.googleMap = map
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(this)
            // Without usable Play services the map is kept but not configured, and an error dialog
            // with request code 10 is shown.
            if (result == ConnectionResult.SUCCESS) {
                // Registers CameraPaddingListener on the search card; it acts after the card's
                // next layout.
                setupMapPadding()
                // adjust map UI settings and listeners
                map?.uiSettings?.setMyLocationButtonEnabled(false)
                map?.uiSettings?.setMapToolbarEnabled(false)
                map?.setMyLocationEnabled(true)
                map?.setOnCameraMoveStartedListener(this)
                map?.setOnCameraIdleListener(this)
                MapsInitializer.initialize(this)
                // This fixed pair is also the fallback in onCameraIdle; keep both in sync.
                moveCamera(-6.1753924, 106.8249641)
                locationService.setCallback(this)
                // After 500 ms the last known location is requested; it arrives in onLocation,
                // which animates the camera there.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        locationService.requestLastLocation()
                    }
                }, 500)

            } else {
                googleAPI.getErrorDialog(this, result, 10).show()
            }
        }
    }

    /**
     * reason is not checked, so any movement, by gesture or by code, replaces the address with a
     * waiting text until the idle geocode answers.
     */
    override fun onCameraMoveStarted(reason: Int) {
        findViewById<AppCompatTextView>(R.id.textAddress).text = getString(R.string.please_wait_)

    }

    /**
     * Reverse-geocodes the camera center; if the position or target is null, the fixed starting
     * pair from onMapReady is used instead.
     */
    override fun onCameraIdle() {
        googleMap?.let {
            val latlng = it.cameraPosition?.target
            presenter.reverseGeocode(latlng?.latitude ?: (-6.1753924), latlng?.longitude
            ?: 106.8249641)
        }
    }

    /**
     * The camera animates to the device location, and the idle geocode that follows updates the
     * address.
     */
    override fun onLocation(lastLocation: Location) {
        animateCamera(lastLocation.latitude, lastLocation.longitude)
    }

    /**
     * Each call adds a new padding listener; each one removes itself after its first layout.
     */
    private fun setupMapPadding() {
        googleMap?.let { map ->
            findViewById<CardView>(R.id.containerSearch).viewTreeObserver.addOnGlobalLayoutListener(CameraPaddingListener(map, this))
        }
    }

    /**
     * The three camera helpers differ only in jumping or animating and in taking a LatLng; all use
     * zoom 16.6 and clear markers and shapes from the map afterwards.
     */
    private fun moveCamera(lat: Double, lng: Double) {
        googleMap?.let {
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16.6f))
            it.clear()
        }

    }

    private fun animateCamera(lat: Double, lng: Double) {
        googleMap?.let {
            it.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16.6f))
            it.clear()
        }
    }

    private fun animateCameraTo(latLng:LatLng) {
        googleMap?.let {
            it.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.6f))
            it.clear()
        }
    }

    /**
     * Presenter callback after a successful reverse geocode; the stored place is what the select
     * button hands back.
     */
    override fun onLocationFound(place: JrPlace) {
        selectedPlace = place
        findViewById<AppCompatTextView>(R.id.textAddress).text = place.getAddress()
    }

    /**
     * Shows a fixed not-found message and leaves selectedPlace unchanged.
     */
    override fun onLocationError() {
        findViewById<AppCompatTextView>(R.id.textAddress).text = "Alamat tidak ditemukan"

    }

    /**
     * Used by every search listener; takes View.VISIBLE, View.GONE or the presenter's value.
     */
    fun setClearButtonVisibility(visibility: Int) {
        findViewById<AppCompatImageView>(R.id.buttonClearInputSearch).setVisibility(visibility)
    }

    /**
     * The View parameter gives it the shape of a layout onClick handler; the location arrives
     * through onLocation, and the search text is cleared.
     */
    fun buttonMyLocationClick(view: View) {
        locationService.requestLastLocation()
        findViewById<AutoCompleteTextView>(R.id.inputAutoSearch).clearText()
    }

    fun buttonClearInputSearchClick(view: View) {
        findViewById<AutoCompleteTextView>(R.id.inputAutoSearch).clearText()
    }

    /**
     * Handles only request code 14; any other code goes to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {

        when (requestCode) {
            // 14 must match the code passed to requestLocationPermission in requestLocationPermissionAgain and
            // showLocationState.
            14 -> {
                if (allGranted(grantResults)) {
                    // Now granted: show the map and read the location, or ask to turn location on.
                    showLocationState()

                } else {
                    // The rationale flag is handed to the presenter, which decides what happens
                    // after a refusal.
                    val shouldShowRationale = shouldShowLocationRationale()
                    presenter.onLocationPermissionDenied(shouldShowRationale)
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }


    }

    /**
     * Central gate: with permission it hides the overlays, loads the map and fetches or enables
     * location; without it, it shows the denial screen.
     */
    private fun showLocationState() {
        if (hasLocationPermission()) {
            hideLocationOverlays()

            // Each getMapAsync call delivers onMapReady again, so the map setup reruns whenever
            // this path is taken.
            mapFragment.getMapAsync(this)
            // request location
            if (locationManagerCheck.isLocationEnabled()) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        locationService.requestLastLocation()
                    }
                }, 500)

            } else {
                locationService.createLocationRequest()
            }

        } else {
            // Denial screen with the app bar hidden; its button asks for permission again with
            // code 14.
            findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
            findViewById<ScrollView>(R.id.areaOnboardingLocationDeny).visibility = View.VISIBLE

            findViewById<AppCompatButton>(R.id.btnChooseSettingLocation).setOnClickListener {
                requestLocationPermission(14)

            }

            // ORing in UNDERLINE_TEXT_FLAG underlines the link while keeping the view's other
            // paint flags.
            findViewById<TextView>(R.id.titleBackToHome).paintFlags = findViewById<TextView>(R.id.titleBackToHome).paintFlags or Paint.UNDERLINE_TEXT_FLAG
            findViewById<TextView>(R.id.titleBackToHome).setOnClickListener {
                finish()
            }
        }
    }

    private fun hideLocationOverlays() {
        findViewById<AppBarLayout>(R.id.appbar).visibility = View.VISIBLE
        findViewById<ScrollView>(R.id.areaOnboardingLocationDeny).visibility = View.GONE
        findViewById<ScrollView>(R.id.areaOnboardingLocation).visibility = View.GONE
    }

    /**
     * Same denial screen as in showLocationState, but here the button opens a non-cancelable
     * dialog whose only button starts the app settings screen for a result, with code 14.
     */
    override fun showPermissionDenied() {
        findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
        findViewById<ScrollView>(R.id.areaOnboardingLocationDeny).visibility = View.VISIBLE

        findViewById<AppCompatButton>(R.id.btnChooseSettingLocation).setOnClickListener {
            val builder = android.support.v7.app.AlertDialog.Builder(this)
            builder.setMessage("Izinkan Permission?")
            builder.setPositiveButton("Izinkan") { dialog, which ->
                startActivityForResult(IntentFactory.appSettingsIntent(this), 14)
            }
            builder.setCancelable(false)
            builder.show()
        }

        findViewById<TextView>(R.id.titleBackToHome).paintFlags = findViewById<TextView>(R.id.titleBackToHome).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.titleBackToHome).setOnClickListener {
            finish()
        }
    }

    override fun requestLocationPermissionAgain() {
        requestLocationPermission(14)
    }

    /**
     * First-run screen: its button hides it and calls showLocationState, which loads the map or
     * shows the denial screen.
     */
    private fun showOnboardingLocation() {
        findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
        findViewById<ScrollView>(R.id.areaOnboardingLocation).visibility = View.VISIBLE
        findViewById<ScrollView>(R.id.areaOnboardingLocationDeny).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btnChooseAddress).setOnClickListener {
            findViewById<ScrollView>(R.id.areaOnboardingLocation).visibility = View.GONE
            showLocationState()
        }
    }

    override fun onLocationSettingsResult(result: PendingResult<LocationSettingsResult>) {

        result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
            override fun onResult(result: LocationSettingsResult) {
                val status = result.status
                // Request code 100 must match the check in onActivityResult.
                val LOCATION_SETTING_REQUEST_CODE = 100
                // Only RESOLUTION_REQUIRED does anything; SUCCESS and every other status code are
                // left alone.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // All location settings are satisfied.
                    }
                    CommonStatusCodes.RESOLUTION_REQUIRED -> {
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog and check the result in onActivityResult().
                            status.startResolutionForResult(this@MapPickerActivity, LOCATION_SETTING_REQUEST_CODE)
                        } catch (e: IntentSender.SendIntentException) {
                            // A failed dialog launch is only logged, leaving location off.
                            e.printStackTrace()
                        }

                    }
                }
            }
        })

    }

    /**
     * Acts only on RESULT_OK for request 100, the location-settings dialog: it loads the map again
     * and reconnects LocationHelper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                if (requestCode == 100) {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            mapFragment.getMapAsync(this)
                            locationService.connect()
                        }
                        Activity.RESULT_CANCELED ->
                            locationService.createLocationRequest()
                    }
                }
            }
            else -> {
            }
        }//do nothing
        // Every result, handled or not, also reaches the superclass.
        super.onActivityResult(requestCode, resultCode, data)

    }


}
