/*
 * Shows one event's details, fetched by the "id" intent extra, and leads the user to its QR,
 * rundown, vote, feedback, question and announcement screens. onCreate injects the repository and
 * preferences, builds both presenters with this activity as their view, and reads the stored user.
 * onResume then asks EventDetailPresenter for the event. showEvent, the EventDetailView callback,
 * fills the views, sets button visibility and listeners, and starts the announcement load. That
 * load's result arrives in showAnnouncements and is kept in two fields for the announcement
 * button, while several click handlers store the event id in preferences before opening the next
 * screen.
 */
package com.brimevan.eventdrivermanagement.event.detail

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
import com.brimevan.eventdrivermanagement.navigation.MapUtils
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.EventDetailResponse
import com.brimevan.eventdrivermanagement.network.response.InformationResponse
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject
import org.jetbrains.anko.browse
import org.jetbrains.anko.find

class DetailEventActivity : BaseActivity(), ListAnnouncementView, EventDetailView {

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var presenter: EventDetailPresenter
    private lateinit var presenterAnnouncement: ListAnnouncementPresenter
    /**
     * Parsed once in onCreate. Only its profile type is read, in the QR button branch of
     * showEvent, and the safe-call chain treats a null user as not type "1".
     */
    private var userData: UserResponse? = null
    /**
     * Taken from the "isHistory" extra, false when absent, and passed on to the rundown screen.
     */
    private var isHistory: Boolean = false
    /**
     * Filled by showAnnouncements and read by the announcement button listener. announcementId
     * stays empty until the announcement list arrives, so tapping the button before then does
     * nothing.
     */
    private var announcementTitle: String = ""
    private var announcementId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenters are built, since they take the lateinit
        // apiService and preferences fields and reading those uninitialised would throw.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_detail_event)
        presenter = EventDetailPresenter(apiService, preferences, this)
        presenterAnnouncement = ListAnnouncementPresenter(apiService, preferences, this)
        setHomeButton(true)
        setActivityTitle("Detil Event")
        isHistory = intent.getBooleanExtra("isHistory", false)
        // The stored user record is read as JSON from the getUserJson preference and parsed into
        // a UserResponse.
        userData = Gson().fromJson(preferences.userJson, UserResponse::class.java)
    }

    override fun onResume() {
        super.onResume()
        Log.e("sendData", intent.getStringExtra("id") + " " + preferences.userId)
        // Runs on every resume, so returning from a sub-screen fetches the event again and,
        // through showEvent, the announcements too.
        presenter.loadEventDetail("1", intent.getStringExtra("id"))
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showEvent(event: EventDetailResponse.Event) {
        // Announcements are requested only once the event detail has arrived, using the same "id"
        // extra.
        presenterAnnouncement.loadAnnouncements("1", intent.getStringExtra("id"))
        find<TextView>(R.id.textTitle).text = event.title
        find<TextView>(R.id.textEventCategory).text = event.category?.name
        // A missing event date reaches both formatters as an empty string.
        find<TextView>(R.id.textDate).text = DateFormatter.dateTimeToDisplayDate(event.eventDate ?: "")
        find<TextView>(R.id.textTime).text = DateFormatter.formatTime(event.eventDate ?: "")
        find<TextView>(R.id.textLocation).text = event.location
        find<TextView>(R.id.textBody).text = event.body

        Glide.with(this)
            .load(event.image)
            .placeholder(R.drawable.img_seminar)
            .into(find<AppCompatImageView>(R.id.imgEvent))

        // Each showEvent call sets new listeners that replace the earlier ones, so after a refetch
        // the buttons act on the latest event.
        find<TextView>(R.id.textLocation).setOnClickListener {
            // Latitude and longitude arrive as strings and are parsed to doubles. The location
            // text is passed as the label in the maps URL. Without both coordinates no map opens.
            val latitude = event.latitude?.toDoubleOrNull()
            val longitude = event.longitude?.toDoubleOrNull()
            if (latitude != null && longitude != null) {
                browse(MapUtils.buildMapsUrl(latitude, longitude, event.location.toString()))
            }
        }

        // First pass: each section is shown only when its flag is "1". Send-message and vote are
        // forced visible below, and the last pass hides any flag of "2". So with isVoteSession "0"
        // the vote button ends up visible, while rundown or feedback with "0" stay hidden.
        if(event.isEventSession == "1"){
            find<LinearLayout>(R.id.rundownButton).visibility = View.VISIBLE
        } else {
            find<LinearLayout>(R.id.rundownButton).visibility = View.GONE
        }
        if(event.isVoteSession == "1"){
            find<LinearLayout>(R.id.voteButton).visibility = View.VISIBLE
        } else {
            find<LinearLayout>(R.id.voteButton).visibility = View.GONE
        }
        if(event.isFeedbackSession == "1"){
            find<LinearLayout>(R.id.feedbackButton).visibility = View.VISIBLE
        } else {
            find<LinearLayout>(R.id.feedbackButton).visibility = View.GONE
        }
        if(event.isQuestionAnswerSession == "1"){
            find<LinearLayout>(R.id.sendMessageButton).visibility = View.VISIBLE
        } else {
            find<LinearLayout>(R.id.sendMessageButton).visibility = View.GONE
        }

        // With isEditable "1" the button opens this event's QR code, using an empty string when
        // the code is null. Otherwise it opens the scanner with false, and it does so for either
        // profile type.
        if (event.isEditable == "1") {
            find<Button>(R.id.showQrButton).text = "TAMPILKAN QR CODE"
            find<Button>(R.id.showQrButton).setOnClickListener {
                startActivity(IntentFactory.showQrIntent(this, event.code ?: ""))
            }
        } else if(userData?.profileUser?.type == "1"){
            find<Button>(R.id.showQrButton).text = "SCAN QR CODE"
            find<Button>(R.id.showQrButton).setOnClickListener {
                startActivity(IntentFactory.scanBarcodeIntent(this, false))
            }
        } else {
            find<Button>(R.id.showQrButton).text = "SCAN QR CODE"
            find<Button>(R.id.showQrButton).setOnClickListener {
                startActivity(IntentFactory.scanBarcodeIntent(this, false))
            }
        }

        // Both branches make the QR, send-message and vote views visible, which undoes any GONE
        // set on them by the first pass.
        if(isHistory){
            find<Button>(R.id.showQrButton).visibility = View.VISIBLE
            find<LinearLayout>(R.id.sendMessageButton).visibility = View.VISIBLE
            find<LinearLayout>(R.id.voteButton).visibility = View.VISIBLE
        } else {
            find<Button>(R.id.showQrButton).visibility = View.VISIBLE
            find<LinearLayout>(R.id.sendMessageButton).visibility = View.VISIBLE
            find<LinearLayout>(R.id.voteButton).visibility = View.VISIBLE
        }

        find<Button>(R.id.announcementButton).setOnClickListener {
            if(!announcementId.isBlank()) {
                startActivity(IntentFactory.detailAnnouncementIntent(this, announcementTitle, announcementId, intent.getStringExtra("id")))
            }
        }

        find<LinearLayout>(R.id.sendMessageButton).setOnClickListener {
            // The event id is written to preferences before each sub-screen starts, here and in
            // the rundown, vote and feedback handlers.
            preferences.setEventId(event.eventId.toString())
            // A null event owner is compared as an empty string, so the question settings open only
            // when the stored user id equals the owner id.
            if(preferences.userId == event.userId ?: "") {
                startActivity(IntentFactory.speakerConfigIntent(this, intent.getStringExtra("id"), event.isEditable))
            } else {
                startActivity(IntentFactory.sendMessageIntent(this, intent.getStringExtra("id"), event.isEditable))
            }
        }
        find<LinearLayout>(R.id.rundownButton).setOnClickListener {
            preferences.setEventId(event.eventId.toString())
            // A null owner id is sent as an empty string, and the "type" extra is passed through
            // unchanged.
            startActivity(IntentFactory.rundownEventIntent(this, intent.getStringExtra("id"), intent.getStringExtra("type"), isHistory, event.isEditable, event.userId ?: ""))
        }
        find<LinearLayout>(R.id.voteButton).setOnClickListener {
            preferences.setEventId(event.eventId.toString())
            startActivity(IntentFactory.voteIntent(this, intent.getStringExtra("id"), intent.getStringExtra("type"), event.isEditable, event.userId ?: ""))
        }
        find<LinearLayout>(R.id.feedbackButton).setOnClickListener {
            preferences.setEventId(event.eventId.toString())
            startActivity(IntentFactory.feedbackIntent(this, event.eventId.toString(), event.isEditable, event.userId ?: ""))
        }

        // Last pass: a flag of "2" hides its section whatever the earlier steps set.
        if(event.isFeedbackSession == "2"){
            find<LinearLayout>(R.id.feedbackButton).visibility = View.GONE
        }
        if(event.isVoteSession == "2"){
            find<LinearLayout>(R.id.voteButton).visibility = View.GONE
        }
        if(event.isQuestionAnswerSession == "2"){
            find<LinearLayout>(R.id.sendMessageButton).visibility = View.GONE
        }
        if(event.isEventSession == "2"){
            find<LinearLayout>(R.id.rundownButton).visibility = View.GONE
        }
    }

    override fun showError(errorMessage: String) {
        // The alert is shown with a null title and the presenter's message as its body.
        showAlertDialog(null, errorMessage)
    }

    override fun onDestroy() {
        // The presenters are disposed before super.onDestroy() runs.
        presenter.dispose()
        presenterAnnouncement.dispose()
        super.onDestroy()
    }

    override fun showAnnouncements(data: List<InformationResponse.Info>) {
        // Only the first announcement's id and title are kept. An empty list stores the same
        // placeholder text in both fields, and because it is not blank it passes the button's
        // isBlank check.
        if(data.isEmpty()) {
            announcementTitle = "TIDAK ADA PENGUMUMAN"
            announcementId = "TIDAK ADA PENGUMUMAN"
        } else {
            announcementId = data[0].id.toString()
            // A null title is stored as an empty string.
            announcementTitle =  data[0].title ?: ""
        }
    }
}
