/*
 * Shows the logged-in user's name, role text and photo from the user JSON kept in preferences, and
 * offers photo upload and logout. Dependencies are injected in onAttach, the presenter is built in
 * onCreate and the views are bound in onViewCreated. An upload tap creates an ImagePicker; this
 * fragment forwards activity and permission results to it. The picked file goes to
 * ProfilePresenter.uploadPhoto, which calls back showLoading, hideLoading, showUser or showError.
 * showUser saves the returned user and reloads the photo, and onResume and visibility changes also
 * reload it.
 */
package com.brimevan.eventdrivermanagement.home.profile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseFragment
import com.brimevan.eventdrivermanagement.navigation.FileUtils
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.myhexaville.smartimagepicker.ImagePicker
import com.myhexaville.smartimagepicker.OnImagePickedListener
import java.io.File
import javax.inject.Inject

class ProfileFragment : BaseFragment(), ProfileView {

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Set in onCreate; setUserVisibleHint can run earlier, which is why that method checks
     * isInitialized.
     */
    lateinit var presenter: ProfilePresenter
    private var user: UserResponse? = null

    /**
     * Null until the first upload tap, so results that arrive before then are dropped by the ?.
     * calls below.
     */
    private var imagePicker: ImagePicker? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Fragment calls onAttach before onCreate, so the injected fields are filled before
        // onCreate passes them to the presenter.
        getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ProfilePresenter(apiService, preferences, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindUser()

        setHomeButton(true)
    }

    @SuppressLint("SetTextI18n")
    private fun bindUser() {
        // The whole user is stored as JSON in preferences.userJson; showUser writes it there
        // after an upload.
        user = Gson().fromJson(preferences.userJson, UserResponse::class.java)
        Glide.with(this)
            .load(user?.profileUser?.image)
            .into(view!!.findViewById<AppCompatImageView>(R.id.imageUser))
        view!!.findViewById<TextView>(R.id.textTitle).typeface = getBoldTypeface()
        view!!.findViewById<TextView>(R.id.textDescription).typeface = getSemiboldTypeface()
        view!!.findViewById<TextView>(R.id.textChangeFotoProfile).typeface = getProximaRegularTypeface()
        view!!.findViewById<TextView>(R.id.textLogOut).typeface = getProximaRegularTypeface()
        view!!.findViewById<TextView>(R.id.textTitle).text =
            user?.firstName + " " + user?.lastName
        // A userType of "1" shows the company; any other value shows the position.
        view!!.findViewById<TextView>(R.id.textDescription).text =
            if (preferences.userType == "1") user?.profileUser?.company else user?.profileUser?.position

        Log.e("user", user?.toString())
        view!!.findViewById<LinearLayout>(R.id.buttonLogout).setOnClickListener {
            logoutUser()
        }
        // Each tap builds a fresh picker that replaces the previous one, so later results go only
        // to the newest picker.
        view!!.findViewById<LinearLayout>(R.id.buttonUploadPhoto).setOnClickListener {
            createImagePicker()
            imagePicker?.choosePicture(true)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUserPhoto()
    }

    /**
     * Runs on resume and when the page becomes visible; isAdded and the view check keep Glide and
     * view lookups off a detached fragment or a destroyed view.
     */
    private fun refreshUserPhoto() {
        if (isAdded && view != null) {
            Glide.with(this)
                .load(user?.profileUser?.image)
                .into(view!!.findViewById<AppCompatImageView>(R.id.imageUser))
        }
        Log.e("profilUser", user?.profileUser.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker?.handleActivityResult(resultCode, requestCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePicker?.handlePermission(requestCode, grantResults)
    }

    /**
     * finish only marks the activity to close, so the fragment can still start the account choice
     * screen afterwards. The application context is used for that intent.
     */
    private fun logoutUser() {
        activity?.finish()
        // Clears all stored preferences, including the user JSON and the user id that uploads use.
        preferences.clear()
        startActivity(IntentFactory.choiceAccountIntent(activity?.applicationContext!!))
    }

    override fun showLoading() {
        // Changes the visibility only when it differs, so repeated calls leave the layout as it
        // is.
        val loading = view!!.findViewById<ConstraintLayout>(R.id.layLoading)
        if (loading.visibility == View.GONE) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        val loading = view!!.findViewById<ConstraintLayout>(R.id.layLoading)
        if (loading.visibility == View.VISIBLE) {
            loading.visibility = View.GONE
        }
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    /**
     * The listener turns the picked URI into a file path through FileUtils and passes the file to
     * the presenter, which starts the upload.
     */
    private fun createImagePicker() {
        imagePicker = ImagePicker(
            activity,
            this,
            OnImagePickedListener { uri ->
                val file = File(FileUtils.getPath(context, uri))
                presenter.uploadPhoto(file)
            }
        )
    }

    override fun showUser(userResponse: UserResponse) {
        // Saves the response as JSON and parses it back, so user matches exactly what bindUser
        // will read from preferences next time.
        preferences.setUserJson(Gson().toJson(userResponse))
        user = Gson().fromJson(preferences.userJson, UserResponse::class.java)
        // Skips the photo reload when the callback arrives after the fragment has left its
        // activity.
        if (isAdded) {
            Glide.with(this)
                .load(user?.profileUser?.image)
                .into(view!!.findViewById<AppCompatImageView>(R.id.imageUser))
        }
        Log.e("userResponse", userResponse.toString())
    }

    override fun onDestroy() {
        // Cancels a running upload, so its callback does not reach the destroyed view.
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Pagers call this on page changes, possibly before onCreate; the photo reloads only once the
     * presenter exists and the page is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Make sure that we are currently visible
        if (this::presenter.isInitialized && isVisibleToUser) {
            refreshUserPhoto()
        }
    }

}
