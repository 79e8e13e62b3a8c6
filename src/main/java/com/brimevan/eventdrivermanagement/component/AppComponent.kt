/*
 * Dagger component that joins the app module with the network, preferences and service modules,
 * and declares one members-injection method per screen. Dagger generates its implementation. A
 * screen calls the inject overload for its own class, as ScanBarcodeActivity does through
 * getAppComponent() in onCreate, and Dagger fills that class's @Inject fields from the bindings in
 * these modules. Injection must happen before any injected lateinit field is read, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package com.brimevan.eventdrivermanagement.component

import com.teltatix.app.map.MapPickerActivity
import com.brimevan.eventdrivermanagement.announcement.DetailAnnouncementActivity
import com.brimevan.eventdrivermanagement.announcement.list.ListAnnouncementActivity
import com.brimevan.eventdrivermanagement.barcode.ScanBarcodeActivity
import com.brimevan.eventdrivermanagement.di.ServiceModule
import com.brimevan.eventdrivermanagement.driver.request.RequestDriverActivity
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
import com.brimevan.eventdrivermanagement.event.detail.sendmessage.SendMessageActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.VoteActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.create.CreateVoteActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.detail.DetailVoteActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.edit.EditVoteActivity
import com.brimevan.eventdrivermanagement.event.edit.EditEventActivity
import com.brimevan.eventdrivermanagement.event.meetingroom.date.SelectDateActivity
import com.brimevan.eventdrivermanagement.event.speaker.SpeakerConfigActivity
import com.brimevan.eventdrivermanagement.event.success.SuccessQuestionSetActivity
import com.brimevan.eventdrivermanagement.event.success.SuccessQuestionSubmitActivity
import com.brimevan.eventdrivermanagement.event.success.SuccessSendQuestionActivity
import com.brimevan.eventdrivermanagement.event.success.SuccessVoteSubmitActivity
import com.brimevan.eventdrivermanagement.home.HomeActivity
import com.brimevan.eventdrivermanagement.home.dashboard.DashboardFragment
import com.brimevan.eventdrivermanagement.home.dashboard.guest.DashboardGuestFragment
import com.brimevan.eventdrivermanagement.home.history.HistoryFragment
import com.brimevan.eventdrivermanagement.home.profile.ProfileFragment
import com.brimevan.eventdrivermanagement.home.profile.changepassword.ChangePasswordActivity
import com.brimevan.eventdrivermanagement.home.profile.edit.EditProfilNonEmployeeActivity
import com.brimevan.eventdrivermanagement.home.profile.nonemployee.ProfileNonEmployeeFragment
import com.brimevan.eventdrivermanagement.home.reservation.ReservationFragment
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal.InternalParticipantsMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.detail.reservation.DetailReservationMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.detail.room.DetailMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.list.ListMeetingRoomActivity
import com.brimevan.eventdrivermanagement.meetingroom.time.SelectTimeActivity
import com.brimevan.eventdrivermanagement.network.NetworkModule
import com.brimevan.eventdrivermanagement.notification.NotificationActivity
import com.brimevan.eventdrivermanagement.preferences.PreferencesModule
import com.brimevan.eventdrivermanagement.splash.ChoiceAccountActivity
import com.brimevan.eventdrivermanagement.splash.SplashScreenActivity
import com.brimevan.eventdrivermanagement.user.forgot.ForgotPasswordActivity
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeActivity
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeSuccessActivity
import com.brimevan.eventdrivermanagement.user.login.employee.LoginEmployeeActivity

import dagger.Component

/**
 * AppModule takes a Context in its constructor, so Dagger cannot create it on its own. The
 * generated builder must be given an AppModule instance before build, or build fails at run time.
 */
@Component(
    modules = [AppModule::class,
        NetworkModule::class,
        PreferencesModule::class,
        ServiceModule::class]
)
/**
 * Overloads are resolved by the argument's static type at compile time, so passing a subclass
 * typed as one of these classes injects only that class's fields. A screen that is not listed here
 * has no injection method, and its call to inject will not compile.
 */
interface AppComponent {
    //region Map
    fun inject(activity: MapPickerActivity)
    //endregion Map

    //region Announcement
    fun inject(activity: DetailAnnouncementActivity)
    fun inject(activity: ListAnnouncementActivity)
    //endregion Announcement

    //region Barcode
    fun inject(activity: ScanBarcodeActivity)
    //endregion Barcode

    //region Driver
    fun inject(activity: RequestDriverActivity)
    //endregion Driver

    //region Event
    fun inject(activity: ListEventActivity)

    /**
     * Each create, edit and detail screen needs its own overload; a shared base class does not let
     * one method fill another class's fields.
     */
    fun inject(activity: CreateEventActivity)

    fun inject(activity: DetailEventActivity)

    fun inject(activity: FeedbackActivity)
    fun inject(activity: CreateFeedbackActivity)

    fun inject(activity: EditFeedbackActivity)

    fun inject(activity: SuccessFeedbackActivity)
    /**
     * There is one method per class rather than a generic inject(Any), because Dagger needs the
     * concrete type to know which fields to set.
     */
    fun inject(activity: FeedbackHistoryActivity)

    fun inject(activity: RundownEventActivity)
    fun inject(activity: CreateRundownActivity)

    fun inject(activity: EditRundownActivity)

    fun inject(activity: SendMessageActivity)

    fun inject(activity: VoteActivity)
    fun inject(activity: CreateVoteActivity)

    fun inject(activity: DetailVoteActivity)

    fun inject(activity: EditVoteActivity)

    fun inject(activity: EditEventActivity)

    fun inject(activity: SelectDateActivity)

    fun inject(activity: SpeakerConfigActivity)

    fun inject(activity: SuccessQuestionSetActivity)

    fun inject(activity: SuccessQuestionSubmitActivity)

    fun inject(activity: SuccessSendQuestionActivity)

    fun inject(activity: SuccessVoteSubmitActivity)

    //endregion Event

    //region Home
    fun inject(activity: HomeActivity)
    /**
     * Fragments use the same component. A fragment must pass itself, typed as its own class,
     * before it uses injected fields, because injecting its host activity does not cover it.
     */
    fun inject(fragment: DashboardFragment)
    fun inject(fragment: DashboardGuestFragment)
    fun inject(fragment: HistoryFragment)
    fun inject(fragment: ReservationFragment)
    //endregion Home

    //region Profile
    fun inject(fragment: ProfileNonEmployeeFragment)
    /**
     * ProfileFragment and ProfileNonEmployeeFragment are separate overloads, and each injects only
     * the fields its own class declares or inherits.
     */
    fun inject(fragment: ProfileFragment)
    fun inject(activity: ChangePasswordActivity)
    fun inject(activity: EditProfilNonEmployeeActivity)
    //endregion Profile

    //region Meeting Room
    fun inject(activity: InternalParticipantsMeetingRoomActivity)
    fun inject(activity: DetailReservationMeetingRoomActivity)
    fun inject(activity: DetailMeetingRoomActivity)
    fun inject(activity: ListMeetingRoomActivity)
    fun inject(activity: SelectTimeActivity)
    //endregion Meeting Room

    //region Notification
    fun inject(activity: NotificationActivity)
    //endregion Notification

    //region Splash Screen
    fun inject(activity: ChoiceAccountActivity)
    /**
     * Two overloads taking the same type would clash as duplicate declarations, so each class
     * appears once.
     */
    fun inject(activity: SplashScreenActivity)
    //endregion Splash SCreen

    //region User
    fun inject(activity: ForgotPasswordActivity)
    /**
     * The parameter name has no effect; only the parameter type picks what is injected.
     */
    fun inject(activity: LoginNonEmployeeActivity)
    fun inject(activity: LoginNonEmployeeSuccessActivity)
    fun inject(activity: LoginEmployeeActivity)
    //endregion User
}
