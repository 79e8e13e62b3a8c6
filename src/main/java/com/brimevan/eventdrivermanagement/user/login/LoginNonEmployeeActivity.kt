/*
 * Collects a non-employee sign-up form, optionally with a picked photo, and sends it through
 * LoginPresenter, which is created in setupListeners and disposed in onDestroy. The register
 * button chooses between the multipart upload and the text-only request depending on whether a
 * photo has been picked. A new ImagePicker is built on each photo tap, and the activity's result
 * and permission callbacks are forwarded to the latest one. After a successful sign-up the
 * presenter calls login, which passes the entered credentials to the confirmation screen and
 * closes this one.
 */
package com.brimevan.eventdrivermanagement.user.login

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.ShowHidePasswordEditText
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.navigation.FileUtils
import com.brimevan.eventdrivermanagement.navigation.ImageFileCreator
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.myhexaville.smartimagepicker.ImagePicker
import com.myhexaville.smartimagepicker.OnImagePickedListener

import java.io.File
import javax.inject.Inject

/**
 * Registration screen for non-employees. LoginPresenter runs the sign-up; this class supplies the
 * form data and hands the credentials to the confirmation screen, which logs in.
 */
class LoginNonEmployeeActivity : BaseActivity(), LoginView {

    /**
     * Filled by getAppComponent().inject in onCreate, so they must not be read before that call;
     * setupListeners hands both to the presenter.
     */
    @Inject lateinit var apiService: EventRepository
    @Inject lateinit var preferences: AppPreferences

    private lateinit var presenter: LoginPresenter

    private var imagePicker: ImagePicker? = null
    /**
     * Set only when a photo is picked, and its presence decides which register call the button
     * makes. It points to the file at the picked Uri's path, not to the scaled bitmap.
     */
    private var tempImageFile: File? = null
    private lateinit var imageFileCreator: ImageFileCreator

    var selectedBitmap: Bitmap ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().inject(this)
        setContentView(R.layout.activity_login_non_employees)

        imageFileCreator = ImageFileCreator(this)
        setHomeButton(true)
        setActivityTitle("Registrasi")
        setupListeners()
    }

    private fun setupListeners() {
        presenter = LoginPresenter(apiService, preferences, this)
        findViewById<AppCompatButton>(R.id.buttonReg).setOnClickListener {
            // With a picked photo the file is sent as a multipart part; otherwise the form goes
            // out as text only. Both paths read the form fields at the moment of the tap.
            tempImageFile?.let { presenter.registerWithImage(it) } ?: presenter.register()
        }
        findViewById<LinearLayout>(R.id.chooseImage).setOnClickListener {
            // A fresh picker replaces any earlier one, so only the most recent picker receives
            // forwarded results.
            setupImagePicker()
            imagePicker?.choosePicture(true)
        }
        findViewById<TextView>(R.id.buttonLoginHere).setOnClickListener {
            val intent = IntentFactory.loginIntent(this)
            startActivity(intent)
            // finish removes the registration screen, so back from the login screen does not
            // return to it.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Until the first photo tap imagePicker is null and the result is ignored.
        imagePicker?.handleActivityResult(resultCode, requestCode, data)
    }

    // Scales the image to fit within maxSize while keeping its aspect ratio.
    private fun scaleBitmap(image: Bitmap, maxSize: Float, filter: Boolean): Bitmap {
        // Takes the smaller of the two ratios so the longer side lands on maxSize. For example, a
        // 1000x2000 image with maxSize 500 gives min(0.5, 0.25) = 0.25 and a size of 250x500. A
        // smaller image gets a ratio above 1 and is enlarged.
        val ratio = Math.min(
                maxSize / image.width,
                maxSize / image.height)
        val width = Math.round(ratio * image.width)
        val height = Math.round(ratio * image.height)

        return Bitmap.createScaledBitmap(image, width, height, filter)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePicker?.handlePermission(requestCode, grantResults)
    }

    private fun setupImagePicker() {
        imagePicker = ImagePicker(this, null, object : OnImagePickedListener {
            override fun onImagePicked(fileUri: Uri) {
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, fileUri)
                val scaledBitmap = scaleBitmap(bitmap, 500f, true)
                selectedBitmap = scaledBitmap
                // The upload uses this path resolved by FileUtils, while the preview below shows
                // the scaled copy.
                tempImageFile = File(FileUtils.getPath(this@LoginNonEmployeeActivity, fileUri))
                findViewById<AppCompatImageView>(R.id.imageRegis).setImageBitmap(selectedBitmap)
            }
        })
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    /**
     * Called by the presenter after a successful registration, with the credentials just entered:
     * the confirmation screen logs in with them.
     */
    override fun login(username: String, password: String) {
        startActivity(IntentFactory.loginNonEmployeeSuccessIntent(this, username, password))
        finish()
    }

    override fun onDestroy() {
        // The presenter's pending requests are disposed before the activity is torn down.
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Keys must match those LoginPresenter reads, and any key it cannot find is sent as an empty
     * string. The full name comes from the textTitle field and the ID card number from textKTP.
     */
    override fun getFormData(): Map<String, String> {
        val map = HashMap<String, String>()
        val textTitle = findViewById<AppCompatEditText>(R.id.textTitle)
        map["fullname"] = textTitle.getStringText()

        val textPhone = findViewById<AppCompatEditText>(R.id.textPhone)
        map["phone"] = textPhone.getStringText()

        val textEmail = findViewById<AppCompatEditText>(R.id.textEmail)
        map["email"] = textEmail.getStringText()

        val textKTP = findViewById<AppCompatEditText>(R.id.textKTP)
        map["idcard"] = textKTP.getStringText()

        val textCompany = findViewById<AppCompatEditText>(R.id.textCompany)
        map["company"] = textCompany.getStringText()

        val textUsername = findViewById<AppCompatEditText>(R.id.textUsername)
        map["username"] = textUsername.getStringText()

        val textPassword = findViewById<ShowHidePasswordEditText>(R.id.textPassword)
        map["password"] = textPassword.getStringText()

        return map
    }

    /**
     * The whole user is stored as JSON through setUserJson. A null userType is saved as an empty
     * string.
     */
    override fun saveUser(token: String, user: UserResponse) {
        preferences.setUserJson(Gson().toJson(user))
        preferences.setUserId("${user.id}")
        preferences.setUserType("${user.profileUser?.type ?: ""}")
    }

    override fun navigateToHome() {
        val intent = IntentFactory.homeIntent(this)
        startActivity(intent)
        // finishAffinity closes this activity and those beneath it in the same task, so back from
        // home does not reach the sign-up flow.
        finishAffinity()
    }

}
