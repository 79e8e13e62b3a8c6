/*
 * Shows the signed-in non-employee's profile, built from the user JSON kept in AppPreferences, and
 * links to edit profile, change password and logout. Injection runs in onAttach, so the presenter
 * created in onCreate gets the injected repository and preferences. bindProfile fills the inflated
 * view in onViewCreated. It runs again whenever the fragment becomes visible after creation or the
 * presenter delivers a user through showUser. Each pass parses the JSON again, so the screen shows
 * whatever the preferences hold at that moment.
 */
package com.brimevan.eventdrivermanagement.home.profile.nonemployee

import android.content.Context
import android.os.Bundle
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
import com.brimevan.eventdrivermanagement.home.profile.ProfilePresenter
import com.brimevan.eventdrivermanagement.home.profile.ProfileView
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class ProfileNonEmployeeFragment : BaseFragment(), ProfileView {
    private var userData: UserResponse? = null
    private var presenter: ProfilePresenter? = null
    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // onAttach runs before onCreate, so apiService and preferences are set before the
        // presenter needs them.
        getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ProfilePresenter(apiService, preferences, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container, because the fragment manager adds it itself.
        return inflater.inflate(R.layout.fragment_profile_nonemployee, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindProfile relies on requireView, which throws until a view exists, so binding starts
        // here and not in onCreate.
        bindProfile()
        setHomeButton(true)
    }

    private fun bindProfile() {
        // The logged-in user is stored as JSON in the preferences
        val gson = Gson()
        // userData can be null. Each field below uses a safe call, so a missing user or profile
        // leaves text null instead of throwing.
        userData = gson.fromJson(preferences.userJson, UserResponse::class.java)

        Log.e("profilUser", "${userData.toString()}")

        val textTitle: TextView = requireView().findViewById(R.id.textTitle)
        textTitle.typeface = getBoldTypeface()

        val textDescription: TextView = requireView().findViewById(R.id.textDescription)
        textDescription.typeface = getSemiboldTypeface()

        val textChangeFotoProfile: TextView = requireView().findViewById(R.id.textChangeFotoProfile)
        textChangeFotoProfile.typeface = getProximaRegularTypeface()

        val textLogOut: TextView = requireView().findViewById(R.id.textLogOut)
        textLogOut.typeface = getProximaRegularTypeface()

        // In a string template a null name prints as null, so a missing lastName with firstName
        // Ana shows "Ana null".
        textTitle.text = "${userData?.firstName} ${userData?.lastName}"
        textDescription.text = userData?.profileUser?.company

        // Glide.with(this) ties the image load to this fragment's lifecycle, and the source is
        // profileUser.image.
        Glide.with(this).load(userData?.profileUser?.image).into(requireView().findViewById<AppCompatImageView>(R.id.image_user))

        val textFullname: TextView =  requireView().findViewById(R.id.textFullname)
        textFullname.text = "${userData?.firstName} ${userData?.lastName}"

        val textPhone: TextView =  requireView().findViewById(R.id.textPhone)
        textPhone.text = userData?.profileUser?.phone

        val textEmail: TextView =  requireView().findViewById(R.id.textEmail)
        textEmail.text = userData?.email

        val textIdNumber: TextView =  requireView().findViewById(R.id.textIdNumber)
        textIdNumber.text = userData?.profileUser?.idCard

        val textCompany: TextView =  requireView().findViewById(R.id.textCompany)
        textCompany.text = userData?.profileUser?.company


        val buttonLogout: LinearLayout = requireView().findViewById(R.id.buttonLogout)
        buttonLogout.setOnClickListener {
            logout()
        }

        val buttonChangeProfile: LinearLayout = requireView().findViewById(R.id.buttonChangeProfile)
        buttonChangeProfile.setOnClickListener {
            // The intent is built from the application context, and the fragment's own
            // startActivity launches it.
            startActivity(IntentFactory.editProfileNonEmployeeIntent(activity?.applicationContext!!))
        }

        val buttonChangePassword: LinearLayout = requireView().findViewById(R.id.buttonChangePassword)
        buttonChangePassword.setOnClickListener {
            startActivity(IntentFactory.changePasswordIntent(activity?.applicationContext!!))
        }
    }

    private fun logout() {
        // Logout finishes the host activity, clears the preferences, then starts the account
        // choice screen using the same activity's application context.
        val fragmentActivity = activity
        fragmentActivity?.finish()
        preferences.clear()
        startActivity(IntentFactory.choiceAccountIntent(activity?.applicationContext!!))
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Presenter errors are only logged, and nothing is shown on screen.
     */
    override fun showError(errorMessage: String) {
        Log.e("profileNonEmployee:", "${errorMessage.toString()}")
    }

    override fun showUser(userResponse: UserResponse) {
        Log.e("userResponse", "${userResponse.toString()}")
        // The userResponse argument is only logged. The rebind reads the user from preferences
        // again, not from this object.
        bindProfile()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before onCreate, or while the view is gone. The presenter and view
        // checks skip binding until injection, creation and the view are there.
        if (isVisibleToUser && presenter != null && view != null) {
            bindProfile()
        }
    }
}
