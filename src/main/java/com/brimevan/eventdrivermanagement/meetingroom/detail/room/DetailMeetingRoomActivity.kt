/*
 * Shows the details of one meeting room booking and sets up its QR button. onCreate injects the
 * repository and preferences, builds two presenters on them, hides unused buttons, reads the
 * history flag and parses the stored user. Each onResume asks the detail presenter to load the
 * meeting named by the "id" extra. That presenter calls back showLoading, hideLoading, showDetail
 * or showError. showDetail in turn starts the announcement load, whose result arrives in
 * showAnnouncements. onDestroy disposes both presenters' pending requests.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.room

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.announcement.list.ListAnnouncementPresenter
import com.brimevan.eventdrivermanagement.announcement.list.ListAnnouncementView
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.DateFormatter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.InformationResponse
import com.brimevan.eventdrivermanagement.network.response.MeetingDetailResponse
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

/**
 * Serves as the view for two presenters: DetailMeetingRoomView for the meeting and
 * ListAnnouncementView for its announcements.
 */
class DetailMeetingRoomActivity : BaseActivity(), ListAnnouncementView, DetailMeetingRoomView {
    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Set once in onCreate from the "isHistory" extra, defaulting to false; showDetail hides the
     * QR button when it is true.
     */
    private var isHistory: Boolean = false
    /**
     * Filled by showAnnouncements from the first announcement, or with the empty-list text.
     */
    private var announcementBody: String = ""
    private var announcementId: String = ""

    private lateinit var presenter: DetailMeetingRoomPresenter


    private lateinit var presenterAnnouncement: ListAnnouncementPresenter


    /**
     * Injection has to run before the presenters are built, because they read the lateinit
     * repository and preferences; an earlier read would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().inject(this)
        setContentView(R.layout.activity_detail_event)

        presenter = DetailMeetingRoomPresenter(apiService, preferences, this)

        presenterAnnouncement = ListAnnouncementPresenter(apiService, preferences, this)

        setHomeButton(true)
        setActivityTitle("Detil Ruang Rapat")
        // Hides every action button except the QR button, whose visibility showDetail sets later.
        hideActionButtons()

        isHistory = intent.getBooleanExtra("isHistory", false)

        val gson = Gson()
        // The string stored in preferences.userJson is parsed as UserResponse JSON. A null
        // accountData falls to the else branch in showDetail.
        accountData = gson.fromJson(preferences.userJson, UserResponse::class.java)

    }

    private fun hideActionButtons() {
        findViewById<LinearLayout>(R.id.feedbackButton).visibility = View.GONE
        findViewById<LinearLayout>(R.id.voteButton).visibility = View.GONE

        findViewById<LinearLayout>(R.id.sendMessageButton).visibility = View.GONE
        findViewById<LinearLayout>(R.id.rundownButton).visibility = View.GONE
        // text announcement
        findViewById<TextView>(R.id.textBody).visibility = View.GONE
        findViewById<TextView>(R.id.hint_body).visibility = View.GONE

        findViewById<Button>(R.id.announcementButton).visibility = View.GONE
    }

    /**
     * Holds the parsed user from onCreate; showDetail reads only its profile type.
     */
    private var accountData: UserResponse? = null


    /**
     * The detail reloads on each resume, including the first, so the screen refreshes when the
     * user comes back from the QR screens. Each call adds another request to the presenter's
     * disposables.
     */
    override fun onResume() {
        super.onResume()

        Log.e("sendData", "${intent.getStringExtra("id")} ${preferences.userId}")

        presenter.loadDetail("1", intent.getStringExtra("id"))
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Runs only on a successful detail response. Each run also starts an announcement request for
     * the same "id" extra.
     */
    override fun showDetail(data: MeetingDetailResponse.Meeting) {

        presenterAnnouncement.loadAnnouncements(
            "1",
            intent.getStringExtra("id"))


        // The ids are compared as text, ignoring case, to decide whether the current user created
        // this meeting.
        val isSelfCreate = data.userId.toString().equals(preferences.userId, true)
        findViewById<TextView>(R.id.textTitle).text = data.title
        findViewById<TextView>(R.id.textEventCategory).text = data.descStatus

        // One date is shown when the end date text appears inside the start date text. Otherwise
        // the label reads "start - end", each part formatted by DateFormatter.
        val isSameDay = data.startDate.contains(data.endDate)
        findViewById<TextView>(R.id.textDate).text =
            if (isSameDay) {
                DateFormatter.dateToDisplayDate(data.startDate.orEmpty()).toString()
            } else {
                "${DateFormatter.dateToDisplayDate(data.startDate.orEmpty())} - ${DateFormatter.dateToDisplayDate(data.endDate.orEmpty())}"
            }

        // When meetingRoomUseTime is null, Kotlin string templates print "null - null".
        findViewById<TextView>(R.id.textTime).text = "${data.meetingRoomUseTime?.startTime} - ${data.meetingRoomUseTime?.endTime}"
        findViewById<TextView>(R.id.textLocation).text = "${data.meetingRoomName}\n${data.location}"
        // The placeholder image stays in place until data.image loads, and remains if it never
        // does.
        Glide.with(this@DetailMeetingRoomActivity)
            .load(data.image)
            .placeholder(R.drawable.img_seminar)
            .into(findViewById<AppCompatImageView>(R.id.imgEvent))

        // The creator shows its own QR code; everyone else scans one
        if (isSelfCreate){
            findViewById<Button>(R.id.showQrButton).text = "TAMPILKAN QR CODE"
            findViewById<Button>(R.id.showQrButton).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The QR screen gets the meeting code, or an empty string when the code is
                    // null.
                    startActivity(IntentFactory.showQrIntent(this@DetailMeetingRoomActivity, data.code.orEmpty()))
                }

            })
        }else{

            // A profile type of "1" and every other type, including a null user, get the same scan
            // action.
            when(accountData?.profileUser?.type){
                "1" -> {
                    findViewById<Button>(R.id.showQrButton).text = "SCAN QR CODE"
                    findViewById<Button>(R.id.showQrButton).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                                startActivity(IntentFactory.scanBarcodeIntent(this@DetailMeetingRoomActivity, false))

                        }

                    })
                }
                else -> {
                    findViewById<Button>(R.id.showQrButton).text = "SCAN QR CODE"
                    findViewById<Button>(R.id.showQrButton).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            startActivity(IntentFactory.scanBarcodeIntent(this@DetailMeetingRoomActivity, false))
                        }

                    })
                }
            }
        }

        // This runs after the listener is set, so in history mode the button is hidden whichever
        // branch ran.
        if (isHistory) {
            findViewById<Button>(R.id.showQrButton).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.showQrButton).visibility = View.VISIBLE
        }

    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    /**
     * Disposing first stops pending responses from calling back into a destroyed activity.
     */
    override fun onDestroy() {
        presenter.dispose()
        presenterAnnouncement.dispose()
        super.onDestroy()
    }

    /**
     * Only the first announcement is kept. An empty list puts the same fallback text into both
     * fields.
     */
    override fun showAnnouncements(data: List<InformationResponse.Info>) {
        if (data.isNotEmpty()) {
            announcementId = data[0].id.toString()
            announcementBody =  data[0].title.orEmpty()
        } else {
            announcementBody =  "TIDAK ADA PENGUMUMAN"
            announcementId =  "TIDAK ADA PENGUMUMAN"
        }
    }
}
