/*
 * Shows one announcement, chosen by the intent extras "id", "id_2" and "type". The activity
 * injects its dependencies and builds an AnnouncementPresenter that calls back into this class's
 * DetailAnnouncementView methods. The presenter is disposed in onDestroy. When "id" equals the
 * placeholder text, no request is made and a fixed title is shown instead.
 */
package com.brimevan.eventdrivermanagement.announcement

import android.os.Bundle
import android.view.View
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.DetailInformationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_detail_announcement.*
import javax.inject.Inject

class DetailAnnouncementActivity : BaseActivity(), DetailAnnouncementView {
    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var presenter: AnnouncementPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setupViews, because the presenter is built from these
        // lateinit fields.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_detail_announcement)
        setActivityTitle("Pengumuman")
        setHomeButton(true)
        setupViews()
    }

    private fun setupViews() {
        presenter = AnnouncementPresenter(apiService, preferences, this)
        // If the "id" extra is missing, null is not equal to the placeholder, so the !! on the
        // next line throws.
        if (intent.getStringExtra("id") != "TIDAK ADA PENGUMUMAN") {
            presenter.loadDetail("1", intent.getStringExtra("id")!!)

        } else {
            textTitle.text = "TIDAK ADA PENGUMUMAN"
            buttonNext.visibility = View.GONE
            textBody.text = ""
        }
        // "type" set to true hides the next button even after a successful load.
        if(intent.getBooleanExtra("type",false)){
            buttonNext.visibility = View.GONE
        }
        // "id_2" is read only when the button is clicked, so if it is missing the crash happens on
        // click.
        buttonNext.setOnClickListener { startActivity(IntentFactory.listAnnouncementIntent(this,intent.getStringExtra("id_2")!!)) }
    }


    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(title = null, message = errorMessage)
    }


    override fun showDetail(data: DetailInformationResponse.Info) {
        // A null or empty title leaves both text views unchanged, even when body has content.
        if (data.title?.isNotEmpty() == true) {
            textTitle.text = data.title
            textBody.text = data.body
        }
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    companion object
}
