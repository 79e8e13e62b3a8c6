/*
 * Screen that decodes codes from the camera with a ZXingScannerView, submits each decoded text
 * through BarcodePresenter, and acts as that presenter's BarcodeView. onCreate injects the
 * dependencies before it builds the presenter from them, then adds the scanner to
 * frameLayoutCamera. The camera starts in onStart and stops in onStop. After a result, the scanner
 * waits until showError resumes the preview, or until showResult closes this screen and opens the
 * result screen.
 */
package com.brimevan.eventdrivermanagement.barcode

import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.gson.Gson
import com.google.zxing.Result
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class ScanBarcodeActivity : BaseActivity(), ZXingScannerView.ResultHandler, View.OnClickListener,
    BarcodeView {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences
    private var userProfile: UserResponse? = null

    private lateinit var scannerView: ZXingScannerView
    private lateinit var presenter: BarcodePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the presenter line, which reads the injected lateinit fields.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_scan_barcode)
        presenter = BarcodePresenter(apiService, preferences, this)
        initScanner()
        setHomeButton(true)
        setActivityTitle("Scan Kehadiran")
    }

    private fun initScanner() {
        // createViewFinderView is overridden to hand back a ScannerViewFinderView for the given context.
        scannerView = object : ZXingScannerView(this) {
            override fun createViewFinderView(context: Context): IViewFinder {
                return ScannerViewFinderView(context)
            }
        }
        scannerView.setAutoFocus(true)
        scannerView.setResultHandler(this)
        findViewById<FrameLayout>(R.id.frameLayoutCamera).addView(scannerView)
    }

    override fun onStart() {
        scannerView.startCamera()
        // Permission is requested after startCamera, so when it is granted,
        // onRequestPermissionsResult starts the camera again.
        requestCameraPermission()
        super.onStart()
    }

    private fun requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    100
                )
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 100 matches the request code used in requestCameraPermission. The scanner's camera is
        // started again whatever the grant result is; without the grant it stays closed.
        if (requestCode == 100) {
            scannerView.startCamera()
        }
    }

    override fun onStop() {
        scannerView.stopCamera()
        super.onStop()
    }

    override fun handleResult(rawResult: Result?) {
        if (rawResult != null) {
            val s = rawResult.text
            presenter.submitCode(s.replace("http://", ""))
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showResult(isMeeting: Boolean) {
        // finish only marks the screen to close; the code below still runs and launches the result
        // screen.
        finish()
        val gson = Gson()
        // The profile is read from JSON kept in preferences. String templates print null as
        // "null", so a missing first name or position shows up as that text.
        userProfile = gson.fromJson(preferences.userJson, UserResponse::class.java)
        // isHome is passed on from this screen's own launch intent, and is false when absent.
        val isHome = intent.getBooleanExtra("isHome", false)
        val name = "${userProfile?.firstName} ${userProfile?.lastName}"
        val role = userProfile?.profileUser?.position
        startActivity(IntentFactory.scanBarcodeResultIntent(this, isHome, name, role.toString(), isMeeting))
    }

    override fun showError(errorMessage: String) {
        // The dialog callback resumes the camera preview so that another code can be scanned.
        showAlertDialogWithCallback(null, errorMessage) {
            scannerView.resumeCameraPreview(this)
        }
    }

    override fun onDestroy() {
        // Disposes the request subscriptions the presenter holds.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onClick(view: View?) {

    }
}
