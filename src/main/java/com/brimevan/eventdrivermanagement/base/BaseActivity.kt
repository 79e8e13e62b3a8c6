/*
 * Base class for the app's activities. Overriding setContentView ties toolbar setup to layout
 * inflation, so subclasses must call setContentView before setActivityTitle or setHomeButton; both
 * act only on the action bar installed there. It also keeps at most one tracked progress dialog,
 * wraps permission checks and requests with fixed default request codes, loads fonts from assets,
 * and exposes the application's Dagger component.
 */
package com.brimevan.eventdrivermanagement.base

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.custom.dialogs.ProgressDialog
import com.brimevan.eventdrivermanagement.component.AppComponent
import com.brimevan.eventdrivermanagement.navigation.LocaleHelper

open class BaseActivity : AppCompatActivity() {

    private var toolbar: Toolbar? = null
    private var toolbarBlue: Toolbar? = null

    private var loadingDialog: ProgressDialog? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        // If a layout has both toolbar ids, the blue one is installed second and becomes the
        // action bar; if it has neither, no toolbar is set here.
        setupToolbar()

        setupToolbarBlue()

        // This assignment replaces all systemUiVisibility flags with the light-status-bar flag
        // alone, which only takes effect from API 23.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    }

    /**
     * Activities wrap their own base context too, so their resources use the same locale as the
     * application context.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(LocaleHelper(base).getIndonesianContext())
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow enabled by setHomeButton is sent to onBackPressed, so it behaves like the
        // system back key.
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let { setSupportActionBar(it) }
    }

    private fun setupToolbarBlue() {
        toolbarBlue = findViewById<Toolbar>(R.id.toolbar_blue)
        toolbarBlue?.let { setSupportActionBar(it) }
    }

    protected fun setActivityTitle(title: String) {
        // Does nothing when there is no action bar, for example when the layout had no toolbar.
        supportActionBar?.title = title
    }

    protected fun setHomeButton(enabled: Boolean) {
        supportActionBar?.let {
            it.setHomeButtonEnabled(enabled)
            it.setDisplayHomeAsUpEnabled(enabled)
        }
    }

    protected fun getAppComponent(): AppComponent {
        // Casts to this package's Application class; any other application class in the manifest
        // makes the cast throw.
        return (application as Application).appComponent
    }


    protected fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    protected fun showAlertDialog(title: String?, message: String) {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(title)
        builder.setMessage(message)

        // A null listener means the button only closes the dialog.
        builder.setPositiveButton("Ok", null)

        builder.show()
    }

    protected fun showAlertDialogWithCallback(title: String?, message: String, function : (Int)->Unit) {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(title)
        builder.setMessage(message)

        // The callback gets the clicked button id, here always DialogInterface.BUTTON_POSITIVE,
        // and runs before the dialog is dismissed.
        builder.setPositiveButton("Ok", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                function(which)
                dialog.dismiss()
            }
        })

        builder.show()
    }

    protected fun showProgressDialog(message: String = getString(R.string.please_wait_)) {
        // Dismissing first keeps one tracked dialog; otherwise the earlier dialog would stay on
        // screen with no reference left to close it.
        dismissProgressDialog()

        loadingDialog = ProgressDialog.Builder(this)
                .setMessage(message)
                .build()

        loadingDialog?.show()
    }

    protected fun dismissProgressDialog() {
        // A dialog that exists but is not showing keeps its reference until the next
        // showProgressDialog replaces it.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    protected fun hasStoragePermission(): Boolean {
        val readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        val writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        // Below API 23, permissions are granted at install time, so the checks above are ignored
        // and true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        return readPermission && writePermission
    }

    protected fun requestStoragePermission() {
        // Request code 12 comes back in onRequestPermissionsResult, where subclasses match it;
        // camera requests use 13 by default and location requests use 14 when the code is null.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 12)
    }

    protected fun hasCameraPermission(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        return cameraPermission
    }

    protected fun requestCameraPermission(requestCode: Int = 13) {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), requestCode)
    }

    protected fun hasLocationPermission(): Boolean {
        val coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        return coarsePermission && finePermission
    }

    protected fun requestLocationPermission(requestCode: Int?) {
        var targetRequest = requestCode ?: 14
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), targetRequest)
    }

    /**
     * True if the system advises explaining either location permission, which happens after the
     * user has denied it once without choosing never to be asked again.
     */
    protected fun shouldShowLocationRationale(): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)

    }

    /**
     * Each call loads the font file again; if the asset path is missing, createFromAsset throws.
     */
    protected fun getBoldTypeface(): Typeface {
        return Typeface.createFromAsset(this.assets, "fonts/Montserrat-Bold.ttf")
    }

    protected fun getRegularTypeface(): Typeface {
        return Typeface.createFromAsset(this.assets, "fonts/Proxima-Nova-Reg.ttf")
    }

    protected fun getSemiboldTypeface(): Typeface {
        return Typeface.createFromAsset(this.assets, "fonts/ProximaNova-Semibold.ttf")
    }

    /**
     * Example: [GRANTED, DENIED] returns false at the second value. An empty array returns true.
     */
    protected fun allGranted(grantResults: IntArray): Boolean {
        for (value in grantResults) {
            if (value != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

}
