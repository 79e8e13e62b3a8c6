/*
 * Lets a non-employee user view and edit their profile and photo. On creation it reads the cached
 * user JSON from preferences, fills the form and avatar, and gives the work to an
 * EditProfilePresenter, which answers through this class's EditProfileView methods. Choosing a
 * picture through ImagePicker uploads it at once and shows a downscaled preview. For the picker to
 * see results, both activity results and permission results must be passed on to it. A successful
 * profile update replaces the cached JSON and goes to the home screen, while a successful upload
 * replaces the cached JSON and stays here.
 */
package com.brimevan.eventdrivermanagement.home.profile.edit

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.extensions.textToString
import com.brimevan.eventdrivermanagement.navigation.FileUtils
import com.brimevan.eventdrivermanagement.navigation.ImageFileCreator
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.myhexaville.smartimagepicker.ImagePicker
import com.myhexaville.smartimagepicker.OnImagePickedListener
import kotlinx.android.synthetic.main.activity_edit_profil_nonemployee.*
import java.io.File
import javax.inject.Inject
import kotlin.math.min

class EditProfilNonEmployeeActivity : BaseActivity(), EditProfileView {

    /**
     * Filled by the inject call in onCreate, and reading it before that throws because it is
     * lateinit.
     */
    @Inject lateinit var apiService: EventRepository
    @Inject lateinit var preferences: AppPreferences

    private lateinit var presenter: EditProfilePresenter
    private lateinit var photoUtils: ImageFileCreator
    private var photoFile: File? = null
    /**
     * Stays null until the first camera tap, so the ?. calls in the result handlers do nothing
     * before then.
     */
    private var imagePicker: ImagePicker? = null
    private var userResponse: UserResponse? = null

    private var imagePath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profil_nonemployee)
        setHomeButton(true)
        setActivityTitle("Update Profil")

        // Must come before the preference read and presenter construction below, since both use
        // the injected fields.
        getAppComponent().inject(this)

        // The profile is kept as UserResponse JSON under the preference read by getUserJson, and
        // rewritten after each successful update or upload.
        val gson = Gson()
        userResponse =
            gson.fromJson(preferences.userJson, UserResponse::class.java)

        presenter = EditProfilePresenter(apiService, preferences, this)
        photoUtils = ImageFileCreator(this)
        populateViews()

    }

    private fun populateViews() {
        // Each tap builds a new picker and replaces the previous one, so only the latest picker
        // receives the results passed on below.
        cameraButton.setOnClickListener {
            photoFile = photoUtils.createImageFile()
            createImagePicker()
            imagePicker?.choosePicture(true)
        }

        buttonSubmit.setOnClickListener {
            // The presenter pulls the current field values back through getFormFields, so whatever
            // is on screen at tap time is what gets sent.
            presenter.updateProfile(preferences.userId)

        }

        // The full name shown here and placed in textFullname is first and last name joined by one
        // space, and it goes back to the server as a single fullname field.
        textTitle.text = userResponse?.firstName + " " + userResponse?.lastName
        textDescription.text = userResponse?.profileUser?.company
        textFullname.setText(userResponse?.firstName + " " + userResponse?.lastName)
        textEmail.setText(userResponse?.email)
        textIdNumber.setText(userResponse?.profileUser?.idCard)
        textPhone.setText(userResponse?.profileUser?.phone)
        textCompany.setText(userResponse?.profileUser?.company)
        Glide
            .with(this)
            .load(userResponse?.profileUser?.image)
            .into(image_user)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker?.handleActivityResult(resultCode, requestCode, data)
    }

    /**
     * Takes the smaller of the two ratios, so the longer side becomes maxSize and the aspect ratio
     * is kept. For example, 4000x3000 with maxSize 1000 gives scale 0.25, which is 1000x750, and
     * 500x250 gives min(2, 4) = 2, which is 1000x500, so small images are enlarged.
     */
    private fun scaleBitmap(bitmap: Bitmap, maxSize: Float, filter: Boolean): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val scale = min((maxSize / width), (maxSize / height))
        val scaledWidth = Math.round(scale * width)
        val scaledHeight = Math.round(scale * height)
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, filter)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePicker?.handlePermission(requestCode, grantResults)
    }

    private fun createImagePicker() {

        imagePicker = ImagePicker(this, null, object : OnImagePickedListener {
            override fun onImagePicked(imageUri: Uri) {

                // The content URI is resolved to a file path and uploaded at once, with no need to
                // press Submit. The upload starts before the preview is decoded.
                val file = File(FileUtils.getPath(this@EditProfilNonEmployeeActivity, imageUri))
                presenter.uploadPhoto(file)

                val bitmap = MediaStore.Images.Media.getBitmap(this@EditProfilNonEmployeeActivity.getContentResolver(), imageUri);
                // The full-size bitmap is decoded first, then reduced so that its longer side is
                // 1000 px for display only, while the upload sends the original file.
                val scaled = scaleBitmap(bitmap, 1000f, true)

                image_user.setImageBitmap(scaled)
            }

        })
    }

    override fun showLoading() {
        showProgressDialog()
    }

    /**
     * The presenter calls this after both profile updates and photo uploads, whether they succeed
     * or fail. That is why it resets the dialog, the upload bar and the Submit button together.
     */
    override fun hideProgressDialog() {
        dismissProgressDialog()
        buttonSubmit.isEnabled = true
        pbarUpload.visibility = View.GONE
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    /**
     * These keys must match the ones EditProfilePresenter reads, because a key it cannot find is
     * sent as an empty string.
     */
    override fun getFormFields(): Map<String, String> {
        val formFields: HashMap<String, String> = HashMap()
        formFields.put("fullname", textFullname.textToString())
        formFields.put("email", textEmail.textToString())
        formFields.put("phone", textPhone.textToString())
        formFields.put("idcard", textIdNumber.textToString())
        formFields.put("company", textCompany.textToString())

        return formFields
    }

    /**
     * Saving the returned user makes the next onCreate show the updated values, and finishing
     * keeps this form off the back stack.
     */
    override fun onUpdateSuccess(user: UserResponse) {
        preferences.setUserJson(Gson().toJson(user))
        startActivity(IntentFactory.homeIntent(this))
        finish()
    }

    /**
     * Submit stays disabled while a photo uploads, and hideProgressDialog or onUploadSuccess turns
     * it back on.
     */
    override fun showUploadProgress() {
        pbarUpload.visibility = View.VISIBLE
        buttonSubmit.isEnabled = false
    }

    override fun onUploadSuccess(userResponse: UserResponse) {
        preferences.setUserJson(Gson().toJson(userResponse))
        buttonSubmit.isEnabled = true
    }
}
