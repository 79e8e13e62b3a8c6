/*
 * Central builder for the app's navigation intents. Each function creates a new Intent aimed at
 * one screen class, or at the system app-details settings, attaches the extras that screen
 * expects, and returns it without starting anything or keeping state. Extra keys are plain string
 * literals, except the external participants key, which comes from the receiving activity, so a
 * key changed here must also change in the receiver. The same key can mean different things on
 * different screens: "id_2" carries the event id for announcements but the vote id for editing a
 * vote.
 */
package com.brimevan.eventdrivermanagement.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.brimevan.eventdrivermanagement.announcement.DetailAnnouncementActivity
import com.brimevan.eventdrivermanagement.announcement.list.ListAnnouncementActivity
import com.brimevan.eventdrivermanagement.barcode.ScanBarcodeActivity
import com.brimevan.eventdrivermanagement.barcode.result.ScanBarcodeResultActivity
import com.brimevan.eventdrivermanagement.driver.request.RequestDriverActivity
import com.brimevan.eventdrivermanagement.driver.request.internal.InternalPassangerActivity
import com.brimevan.eventdrivermanagement.driver.request.success.SuccessSubmitDriverActivity
import com.brimevan.eventdrivermanagement.event.ListEventActivity
import com.brimevan.eventdrivermanagement.event.create.CreateEventActivity
import com.brimevan.eventdrivermanagement.event.detail.DetailEventActivity
import com.brimevan.eventdrivermanagement.event.detail.feedback.FeedbackActivity
import com.brimevan.eventdrivermanagement.event.detail.feedback.create.CreateFeedbackActivity
import com.brimevan.eventdrivermanagement.event.detail.feedback.edit.EditFeedbackActivity
import com.brimevan.eventdrivermanagement.event.detail.feedback.success.SuccessFeedbackActivity
import com.brimevan.eventdrivermanagement.event.detail.history.feedback.FeedbackHistoryActivity
import com.brimevan.eventdrivermanagement.event.detail.rundown.RundownEventActivity
import com.brimevan.eventdrivermanagement.event.detail.rundown.create.CreateRundownActivity
import com.brimevan.eventdrivermanagement.event.detail.rundown.edit.EditRundownActivity
import com.brimevan.eventdrivermanagement.event.detail.scanqr.ShowQrActivity
import com.brimevan.eventdrivermanagement.event.detail.sendmessage.SendMessageActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.VoteActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.create.CreateVoteActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.detail.DetailVoteActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.edit.EditVoteActivity
import com.brimevan.eventdrivermanagement.event.edit.EditEventActivity
import com.brimevan.eventdrivermanagement.event.meetingroom.ReserveMeetingRoomActivity
import com.brimevan.eventdrivermanagement.event.meetingroom.date.SelectDateActivity
import com.brimevan.eventdrivermanagement.event.speaker.SpeakerConfigActivity
import com.brimevan.eventdrivermanagement.event.success.SuccessQuestionSetActivity
import com.brimevan.eventdrivermanagement.event.success.SuccessRequestMeetingRoom
import com.brimevan.eventdrivermanagement.event.success.SuccessSendQuestionActivity
import com.brimevan.eventdrivermanagement.event.success.SuccessVoteSubmitActivity
import com.brimevan.eventdrivermanagement.home.HomeActivity
import com.brimevan.eventdrivermanagement.home.profile.changepassword.ChangePasswordActivity
import com.brimevan.eventdrivermanagement.home.profile.changepassword.success.SuccessChangePasswordActivity
import com.brimevan.eventdrivermanagement.home.profile.edit.EditProfilNonEmployeeActivity
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.exsternal.ExternalParticipantsMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal.InternalParticipantsMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.detail.reservation.DetailReservationMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.detail.room.DetailMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.list.ListMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.time.SelectTimeActivity
import com.brimevan.eventdrivermanagement.network.request.GuestData
import com.brimevan.eventdrivermanagement.notification.NotificationActivity
import com.brimevan.eventdrivermanagement.splash.ChoiceAccountActivity
import com.brimevan.eventdrivermanagement.user.forgot.ForgotPasswordActivity
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeActivity
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeSuccessActivity
import com.brimevan.eventdrivermanagement.user.login.employee.LoginEmployeeActivity
import com.teltatix.app.map.MapPickerActivity

/**
 * One intent per screen, with its extras under the keys that the screen reads.
 */
object IntentFactory {

    /**
     * The base home intent, with no extras; reservationHomeIntent adds its tab extra on top of
     * this one.
     */
    fun homeIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
    // HomeActivity opens its reservation tab when "reservasi" holds "reservasi".
    fun reservationHomeIntent(context: Context): Intent = homeIntent(context).putExtra("reservasi", "reservasi")

    fun loginIntent(context: Context) = Intent(context, LoginEmployeeActivity::class.java)
    /**
     * Opens LoginNonEmployeeActivity with no extras; loginIntent opens the employee screen
     * instead.
     */
    fun visitorIntent(context: Context) = Intent(context, LoginNonEmployeeActivity::class.java)
    // The confirmation after registering logs in with these.
    fun loginNonEmployeeSuccessIntent(context: Context, username: String, password: String): Intent =
            Intent(context, LoginNonEmployeeSuccessActivity::class.java).putExtra("username", username).putExtra("password", password)
    fun forgotPasswordIntent(context: Context) = Intent(context, ForgotPasswordActivity::class.java)

    // Opened after logout too: the cleared session must leave no signed-in screen behind it.
    fun choiceAccountIntent(context: Context): Intent = Intent(context, ChoiceAccountActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /**
     * No extras travel to this form or to the confirmation on the next line.
     */
    fun changePasswordIntent(context: Context) = Intent(context, ChangePasswordActivity::class.java)
    fun successChangePasswordIntent(context: Context) = Intent(context, SuccessChangePasswordActivity::class.java)
    fun editProfileNonEmployeeIntent(context: Context) = Intent(context, EditProfilNonEmployeeActivity::class.java)

    /**
     * The count goes under "countNotif" as an Int, so the receiver must read it with getIntExtra.
     */
    fun notificationIntent(context: Context?, count: Int): Intent =
            Intent(context, NotificationActivity::class.java).putExtra("countNotif", count)

    /**
     * The driver request, passenger picker and success page carry no extras; of the three, only
     * this one accepts a nullable context.
     */
    fun requestDriverIntent(context: Context?) = Intent(context, RequestDriverActivity::class.java)
    fun openPassengerPicker(context: Context) = Intent(context, InternalPassangerActivity::class.java)
    fun openSuccessPage(context: Context) = Intent(context, SuccessSubmitDriverActivity::class.java)

    /**
     * isHome is a Boolean under "isHome"; scanBarcodeResultIntent puts a value under the same key
     * for the result screen.
     */
    fun scanBarcodeIntent(context: Context?, isHome: Boolean): Intent =
            Intent(context, ScanBarcodeActivity::class.java).putExtra("isHome", isHome)

    /**
     * Four extras: two Booleans ("isHome", "isMeeting") and two Strings ("name", "position"). A
     * receiver that reads a key with the wrong type gets its default value.
     */
    fun scanBarcodeResultIntent(context: Context, isHome: Boolean, name: String, position: String, isMeeting: Boolean): Intent =
            Intent(context, ScanBarcodeResultActivity::class.java)
                    .putExtra("isHome", isHome)
                    .putExtra("name", name)
                    .putExtra("position", position)
                    .putExtra("isMeeting", isMeeting)

    fun listEventIntent(context: Context?) = Intent(context, ListEventActivity::class.java)
    fun createEventIntent(context: Context) = Intent(context, CreateEventActivity::class.java)

    /**
     * Unlike the other event screens, the edit screen reads the event id under "event_id", not
     * "id".
     */
    fun editEventIntent(context: Context, id: String): Intent =
            Intent(context, EditEventActivity::class.java).putExtra("event_id", id)

    /**
     * The owner's button on the event detail: the question settings of the event.
     */
    fun speakerConfigIntent(context: Context, id: String?, isEditable: String?): Intent =
            Intent(context, SpeakerConfigActivity::class.java).putExtra("id", id).putExtra("isEdit", isEditable)

    fun speakerConfigSentIntent(context: Context) = Intent(context, SuccessQuestionSetActivity::class.java)

    /**
     * Three extras: the event id and type as Strings under "id" and "type", and the history flag
     * as a Boolean under "isHistory".
     */
    fun detailEventIntent(context: Context, id: String, type: String, isHistory: Boolean): Intent =
            Intent(context, DetailEventActivity::class.java)
                    .putExtra("id", id)
                    .putExtra("type", type)
                    .putExtra("isHistory", isHistory)

    /**
     * Uses the same "id" and "isHistory" keys as detailEventIntent but targets the meeting room
     * detail screen.
     */
    fun detailMeetingRoomIntent(context: Context, id: String, type: String, isHistory: Boolean): Intent =
            Intent(context, DetailMeetingRoomActivity::class.java).putExtra("id", id).putExtra("isHistory", isHistory)

    /**
     * code goes under the generic "id" key, so on this screen "id" holds a code rather than a
     * record id.
     */
    fun showQrIntent(context: Context, code: String): Intent =
            Intent(context, ShowQrActivity::class.java).putExtra("id", code)

    /**
     * id names the announcement and "id_2" the event, which may be null; type defaults to false
     * and is sent as a Boolean.
     */
    fun detailAnnouncementIntent(context: Context, title: String, id: String, eventId: String?, type: Boolean = false): Intent =
            Intent(context, DetailAnnouncementActivity::class.java)
                    .putExtra("id", id)
                    .putExtra("id_2", eventId)
                    .putExtra("type", type)

    /**
     * Uses the same "id_2" key for the event id as detailAnnouncementIntent, so both announcement
     * screens read the event from one key.
     */
    fun listAnnouncementIntent(context: Context, eventId: String): Intent =
            Intent(context, ListAnnouncementActivity::class.java).putExtra("id_2", eventId)

    /**
     * id and isEdit may be null and are put unchanged; a null String extra reads back as null, not
     * as an empty string.
     */
    fun sendMessageIntent(context: Context, id: String?, isEdit: String?): Intent =
            Intent(context, SendMessageActivity::class.java).putExtra("id", id).putExtra("isEdit", isEdit)

    /**
     * Uses the same two keys and values as sendMessageIntent, sent to the confirmation screen.
     */
    fun successSendQuestionIntent(context: Context, id: String?, isEdit: String?): Intent =
            Intent(context, SuccessSendQuestionActivity::class.java).putExtra("id", id).putExtra("isEdit", isEdit)

    /**
     * Five extras. isEditable goes in unchanged, so a null reaches the rundown screen as null,
     * unlike voteIntent and feedbackIntent, which send an empty string instead.
     */
    fun rundownEventIntent(context: Context, id: String?, type: String?, isHistory: Boolean, isEditable: String?, userId: String): Intent =
            Intent(context, RundownEventActivity::class.java)
                    .putExtra("id", id)
                    .putExtra("type", type)
                    .putExtra("isHistory", isHistory)
                    .putExtra("isEdit", isEditable)
                    .putExtra("user_id", userId)

    /**
     * The event id, which may be null, goes under "id".
     */
    fun createRundownIntent(context: Context, eventId: String?): Intent =
            Intent(context, CreateRundownActivity::class.java).putExtra("id", eventId)

    /**
     * A non-null id under "id"; compare createRundownIntent, where "id" holds the event id.
     */
    fun editRundownIntent(context: Context, id: String): Intent =
            Intent(context, EditRundownActivity::class.java).putExtra("id", id)

    // VoteActivity and FeedbackActivity read "isEdit" into a non-null String.
    fun voteIntent(context: Context, id: String?, type: String?, isEditable: String?, userId: String): Intent =
            Intent(context, VoteActivity::class.java)
                    .putExtra("id", id)
                    .putExtra("type", type)
                    .putExtra("isEdit", isEditable.orEmpty())
                    .putExtra("user_id", userId)

    /**
     * The event id, which may be null, goes under "id", as in createRundownIntent.
     */
    fun createVoteIntent(context: Context, eventId: String?): Intent =
            Intent(context, CreateVoteActivity::class.java).putExtra("id", eventId)

    /**
     * Two ids: the event under "id" and the vote under "id_2". For the announcement screens,
     * "id_2" holds the event id instead.
     */
    fun editVoteIntent(context: Context, eventId: String?, voteId: String): Intent =
            Intent(context, EditVoteActivity::class.java).putExtra("id", eventId).putExtra("id_2", voteId)

    /**
     * title and id are both Strings under their own names.
     */
    fun detailVoteIntent(context: Context, title: String, id: String): Intent =
            Intent(context, DetailVoteActivity::class.java).putExtra("title", title).putExtra("id", id)

    fun createVoteSuccessIntent(context: Context) = Intent(context, SuccessVoteSubmitActivity::class.java)

    // The event id is not sent: FeedbackActivity reads it from the preferences.
    fun feedbackIntent(context: Context, eventId: String, isEditable: String?, userId: String): Intent =
            Intent(context, FeedbackActivity::class.java)
                    .putExtra("isEdit", isEditable.orEmpty())
                    .putExtra("user_id", userId)

    /**
     * No extras, so the create screen gets nothing about the event through the intent.
     */
    fun createFeedbackIntent(context: Context) = Intent(context, CreateFeedbackActivity::class.java)

    /**
     * The feedback id goes under "id".
     */
    fun editFeedbackIntent(context: Context, id: String): Intent =
            Intent(context, EditFeedbackActivity::class.java).putExtra("id", id)

    /**
     * This opens FeedbackHistoryActivity, with title and id under the same keys as
     * detailVoteIntent.
     */
    fun feedbackDetailIntent(context: Context, title: String, id: String): Intent =
            Intent(context, FeedbackHistoryActivity::class.java).putExtra("title", title).putExtra("id", id)

    /**
     * The only extra is the Boolean "isCreate".
     */
    fun successFeedbackIntent(context: Context, isCreate: Boolean): Intent =
            Intent(context, SuccessFeedbackActivity::class.java).putExtra("isCreate", isCreate)

    /**
     * The place picker; it returns "address", "latitude" and "longitude".
     */
    fun locationPickerIntent(context: Context) = Intent(context, MapPickerActivity::class.java)

    /**
     * The app's settings screen, where a location permission denied for good can be allowed.
     */
    fun appSettingsIntent(context: Context) =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    /**
     * Takes a nullable context, like requestDriverIntent; the three meeting room screens below
     * take a non-null one.
     */
    fun reserveMeetingRoomIntent(context: Context?) = Intent(context, ReserveMeetingRoomActivity::class.java)
    fun listMeetingRoomIntent(context: Context) = Intent(context, ListMeetingRoomActivity::class.java)
    fun selectDateIntent(context: Context) = Intent(context, SelectDateActivity::class.java)
    fun selectTimeIntent(context: Context) = Intent(context, SelectTimeActivity::class.java)

    // "desc" is the room's floor line, "... | capacity", which the screen splits at the pipe.
    fun detailReservationIntent(context: Context, title: String, desc: String, id: String): Intent =
            Intent(context, DetailReservationMeetingRoomActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("desc", desc)
                    .putExtra("id", id)

    /**
     * The list goes under the literal "data_real". GuestData must be Parcelable for
     * putParcelableArrayListExtra to accept it.
     */
    fun internalParticipantsIntent(context: Context, participants: ArrayList<GuestData>): Intent =
            Intent(context, InternalParticipantsMeetingRoomActivity::class.java)
                    .putParcelableArrayListExtra("data_real", participants)

    /**
     * The key comes from the receiving activity's PARAM_DATA constant, so sender and receiver
     * share one definition, unlike "data_real" above.
     */
    fun externalParticipantsIntent(context: Context, participants: ArrayList<GuestData>): Intent =
            Intent(context, ExternalParticipantsMeetingRoomActivity::class.java)
                    .putParcelableArrayListExtra(ExternalParticipantsMeetingRoomActivity.PARAM_DATA, participants)

    fun successRequestMeetingRoomIntent(context: Context) = Intent(context, SuccessRequestMeetingRoom::class.java)
}
