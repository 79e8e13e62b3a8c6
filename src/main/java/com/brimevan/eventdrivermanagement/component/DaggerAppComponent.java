/*
 * Builds the app's object graph and uses it to fill the fields of each screen on request. Builder
 * collects the modules and the private constructor passes them to initialize, which wires the
 * providers in dependency order. The Context feeds the preferences store and the location helpers;
 * the preferences feed an auth interceptor, which joins a logging interceptor in an OkHttp client,
 * then Retrofit, a network service and finally the event repository. Every shared provider is
 * wrapped in DoubleCheck, so one component creates each of these objects at most once. Each inject
 * overload then delegates to a members injector that initialize has already built.
 */
package com.brimevan.eventdrivermanagement.component;

import android.content.Context;

import com.teltatix.app.map.MapPickerActivity;
import com.teltatix.app.map.MapPickerActivityInjector;
import com.brimevan.eventdrivermanagement.announcement.DetailAnnouncementActivity;
import com.brimevan.eventdrivermanagement.announcement.DetailAnnouncementActivityMembersInjector;
import com.brimevan.eventdrivermanagement.announcement.list.ListAnnouncementActivity;
import com.brimevan.eventdrivermanagement.announcement.list.ListAnnouncementActivityMembersInjector;
import com.brimevan.eventdrivermanagement.barcode.ScanBarcodeActivity;
import com.brimevan.eventdrivermanagement.barcode.ScanBarcodeActivityInjector;
import com.brimevan.eventdrivermanagement.di.LocationHelperFactory;
import com.brimevan.eventdrivermanagement.di.LocationStatusCheckerFactory;
import com.brimevan.eventdrivermanagement.di.ServiceModule;
import com.brimevan.eventdrivermanagement.driver.request.RequestDriverActivity;
import com.brimevan.eventdrivermanagement.driver.request.RequestDriverActivityInjector;
import com.brimevan.eventdrivermanagement.event.ListEventActivity;
import com.brimevan.eventdrivermanagement.event.ListEventActivityInjector;
import com.brimevan.eventdrivermanagement.event.create.CreateEventActivity;
import com.brimevan.eventdrivermanagement.event.create.CreateEventActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.DetailEventActivity;
import com.brimevan.eventdrivermanagement.event.detail.DetailEventActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.feedback.FeedbackActivity;
import com.brimevan.eventdrivermanagement.event.detail.feedback.FeedbackActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.feedback.create.CreateFeedbackActivity;
import com.brimevan.eventdrivermanagement.event.detail.feedback.create.CreateFeedbackActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.feedback.edit.EditFeedbackActivity;
import com.brimevan.eventdrivermanagement.event.detail.feedback.edit.EditFeedbackActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.feedback.success.SuccessFeedbackActivity;
import com.brimevan.eventdrivermanagement.event.detail.feedback.success.SuccessFeedbackActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.history.feedback.FeedbackHistoryActivity;
import com.brimevan.eventdrivermanagement.event.detail.history.feedback.FeedbackHistoryActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.rundown.RundownEventActivity;
import com.brimevan.eventdrivermanagement.event.detail.rundown.RundownEventActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.rundown.create.CreateRundownActivity;
import com.brimevan.eventdrivermanagement.event.detail.rundown.create.CreateRundownActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.rundown.edit.EditRundownActivity;
import com.brimevan.eventdrivermanagement.event.detail.rundown.edit.EditRundownActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.sendmessage.SendMessageActivity;
import com.brimevan.eventdrivermanagement.event.detail.sendmessage.SendMessageActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.vote.VoteActivity;
import com.brimevan.eventdrivermanagement.event.detail.vote.VoteActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.vote.create.CreateVoteActivity;
import com.brimevan.eventdrivermanagement.event.detail.vote.create.CreateVoteActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.vote.detail.DetailVoteActivity;
import com.brimevan.eventdrivermanagement.event.detail.vote.detail.DetailVoteActivityInjector;
import com.brimevan.eventdrivermanagement.event.detail.vote.edit.EditVoteActivity;
import com.brimevan.eventdrivermanagement.event.detail.vote.edit.EditVoteActivityInjector;
import com.brimevan.eventdrivermanagement.event.edit.EditEventActivity;
import com.brimevan.eventdrivermanagement.event.edit.EditEventActivityMembersInjector;
import com.brimevan.eventdrivermanagement.event.meetingroom.date.SelectDateActivity;
import com.brimevan.eventdrivermanagement.event.meetingroom.date.SelectDateActivityMembersInjector;
import com.brimevan.eventdrivermanagement.event.speaker.SpeakerConfigActivity;
import com.brimevan.eventdrivermanagement.event.speaker.SpeakerConfigActivityMembersInjector;
import com.brimevan.eventdrivermanagement.event.success.SuccessQuestionSetActivity;
import com.brimevan.eventdrivermanagement.event.success.SuccessQuestionSetActivityMembersInjector;
import com.brimevan.eventdrivermanagement.event.success.SuccessQuestionSubmitActivity;
import com.brimevan.eventdrivermanagement.event.success.SuccessQuestionSubmitActivityMembersInjector;
import com.brimevan.eventdrivermanagement.event.success.SuccessSendQuestionActivity;
import com.brimevan.eventdrivermanagement.event.success.SuccessSendQuestionActivityMembersInjector;
import com.brimevan.eventdrivermanagement.event.success.SuccessVoteSubmitActivity;
import com.brimevan.eventdrivermanagement.event.success.SuccessVoteSubmitActivityMembersInjector;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.brimevan.eventdrivermanagement.home.HomeActivityMembersInjector;
import com.brimevan.eventdrivermanagement.home.dashboard.DashboardFragment;
import com.brimevan.eventdrivermanagement.home.dashboard.DashboardFragmentMembersInjector;
import com.brimevan.eventdrivermanagement.home.dashboard.guest.DashboardGuestFragment;
import com.brimevan.eventdrivermanagement.home.dashboard.guest.DashboardGuestFragmentMembersInjector;
import com.brimevan.eventdrivermanagement.home.history.HistoryFragment;
import com.brimevan.eventdrivermanagement.home.history.HistoryFragmentMembersInjector;
import com.brimevan.eventdrivermanagement.home.profile.ProfileFragment;
import com.brimevan.eventdrivermanagement.home.profile.ProfileFragmentMembersInjector;
import com.brimevan.eventdrivermanagement.home.profile.changepassword.ChangePasswordActivity;
import com.brimevan.eventdrivermanagement.home.profile.changepassword.ChangePasswordActivityMembersInjector;
import com.brimevan.eventdrivermanagement.home.profile.edit.EditProfilNonEmployeeActivity;
import com.brimevan.eventdrivermanagement.home.profile.edit.EditProfilNonEmployeeActivityMembersInjector;
import com.brimevan.eventdrivermanagement.home.profile.nonemployee.ProfileNonEmployeeFragmentMembersInjector;
import com.brimevan.eventdrivermanagement.home.profile.nonemployee.ProfileNonEmployeeFragment;
import com.brimevan.eventdrivermanagement.home.reservation.ReservationFragmentMembersInjector;
import com.brimevan.eventdrivermanagement.home.reservation.ReservationFragment;
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal.InternalParticipantsMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal.InternalParticipantsMeetingRoomActivityMembersInjector;
import com.brimevan.eventdrivermanagement.meetingroom.detail.reservation.DetailReservationMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.detail.reservation.DetailReservationMeetingRoomActivityMembersInjector;
import com.brimevan.eventdrivermanagement.meetingroom.detail.room.DetailMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.detail.room.DetailMeetingRoomActivityMembersInjector;
import com.brimevan.eventdrivermanagement.meetingroom.list.ListMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.list.ListMeetingRoomActivityMembersInjector;
import com.brimevan.eventdrivermanagement.meetingroom.time.SelectTimeActivity;
import com.brimevan.eventdrivermanagement.meetingroom.time.SelectTimeActivityInjector;
import com.brimevan.eventdrivermanagement.navigation.LocationHelper;
import com.brimevan.eventdrivermanagement.navigation.LocationStatusChecker;
import com.brimevan.eventdrivermanagement.network.AuthInterceptorFactory;
import com.brimevan.eventdrivermanagement.network.AuthTokenInterceptor;
import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.network.LoggingInterceptorFactory;
import com.brimevan.eventdrivermanagement.network.NetworkModule;
import com.brimevan.eventdrivermanagement.network.EventRepositoryFactory;
import com.brimevan.eventdrivermanagement.network.NetworkService;
import com.brimevan.eventdrivermanagement.network.NetworkServiceFactory;
import com.brimevan.eventdrivermanagement.network.OkHttpClientFactory;
import com.brimevan.eventdrivermanagement.network.RetrofitFactory;
import com.brimevan.eventdrivermanagement.notification.NotificationActivity;
import com.brimevan.eventdrivermanagement.notification.NotificationActivityInjector;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;
import com.brimevan.eventdrivermanagement.preferences.PreferencesModule;
import com.brimevan.eventdrivermanagement.preferences.AppPreferencesFactory;
import com.brimevan.eventdrivermanagement.splash.ChoiceAccountActivity;
import com.brimevan.eventdrivermanagement.splash.ChoiceAccountActivityInjector;
import com.brimevan.eventdrivermanagement.splash.SplashScreenActivity;
import com.brimevan.eventdrivermanagement.splash.SplashScreenActivityInjector;
import com.brimevan.eventdrivermanagement.user.forgot.ForgotPasswordActivity;
import com.brimevan.eventdrivermanagement.user.forgot.ForgotPasswordActivityInjector;
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeActivity;
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeActivityInjector;
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeSuccessActivity;
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeSuccessActivityInjector;
import com.brimevan.eventdrivermanagement.user.login.employee.LoginEmployeeActivity;
import com.brimevan.eventdrivermanagement.user.login.employee.LoginEmployeeActivityInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements every inject method of AppComponent. The constructor is private, so instances come
 * only from Builder.build, and every field is assigned once in initialize before any inject call
 * can reach it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The root of the graph is the Context taken from appModule through ContextFactory.
   * ContextFactory and AppModule are neither qualified nor imported, so by Java rules they live in
   * this same package.
   */
  private Provider<Context> contextProvider;

  /**
   * Holds the single AppPreferences per component. Every members injector built in initialize
   * receives this provider, and so do the auth interceptor and the map picker, so all of them
   * share one preferences object.
   */
  private Provider<AppPreferences> sessionProvider;

  /**
   * Needs only the preferences, so this injector can be created before any network object is
   * wired.
   */
  private MembersInjector<ChoiceAccountActivity> choiceAccountActivityMembersInjector;

  /**
   * Built from networkModule alone; it is one of the two interceptors given to the OkHttp client.
   */
  private Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Depends on sessionProvider, so requests that pass through this interceptor see the same
   * preferences object the screens read and write.
   */
  private Provider<AuthTokenInterceptor> authInterceptorProvider;

  private Provider<LocationHelper> locationHelperProvider;

  private Provider<LocationStatusChecker> locationStatusCheckerProvider;

  /**
   * Receives the two location providers and the preferences; it is the only injector that uses the
   * serviceModule bindings.
   */
  private MembersInjector<MapPickerActivity> mapPickerActivityMembersInjector;

  /**
   * Holds one OkHttp client per component, built from networkModule plus the logging and auth
   * interceptor providers.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Sits on top of the memoized OkHttp client provider, so every Retrofit instance handed out by
   * this component is the same object.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Built from the Retrofit provider; it is the step between Retrofit and the repository.
   */
  private Provider<NetworkService> networkServiceProvider;

  /**
   * Despite its name, this field holds the EventRepository, the last link in the network chain.
   * Screens get it together with sessionProvider. The exceptions are the choice-account, splash,
   * map picker and three success-question injectors, which do not receive it.
   */
  private Provider<EventRepository> apiServiceProvider;

  /**
   * Receives the repository and the preferences, like most of the screen injectors below. Each
   * injector is created once, in initialize, and reused for every object passed to the matching
   * inject overload.
   */
  private MembersInjector<LoginEmployeeActivity> loginEmployeeActivityMembersInjector;

  private MembersInjector<DashboardFragment> dashboardFragmentMembersInjector;

  private MembersInjector<DashboardGuestFragment> dashboardGuestFragmentMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;

  private MembersInjector<SplashScreenActivity> splashScreenActivityMembersInjector;

  private MembersInjector<HistoryFragment> historyFragmentMembersInjector;

  private MembersInjector<ListEventActivity> listEventActivityMembersInjector;

  private MembersInjector<ScanBarcodeActivity> scanBarcodeActivityMembersInjector;

  private MembersInjector<RequestDriverActivity> requestDriverActivityMembersInjector;

  private MembersInjector<LoginNonEmployeeActivity> loginNonEmployeeActivityMembersInjector;

  private MembersInjector<ReservationFragment> reservationFragmentMembersInjector;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  /**
   * Belongs to the non-employee profile fragment, which is wired separately from the plain
   * ProfileFragment injector.
   */
  private MembersInjector<ProfileNonEmployeeFragment> profileNonEmployeeFragmentMembersInjector;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  private MembersInjector<DetailEventActivity> detailEventActivityMembersInjector;

  private MembersInjector<DetailMeetingRoomActivity> detailMeetingRoomActivityMembersInjector;

  private MembersInjector<SendMessageActivity> sendMessageActivityMembersInjector;

  private MembersInjector<CreateEventActivity> createEventActivityMembersInjector;

  private MembersInjector<SelectTimeActivity> selectTimeActivityMembersInjector;

  private MembersInjector<ListMeetingRoomActivity> listMeetingRoomActivityMembersInjector;

  private MembersInjector<SelectDateActivity> selectDateActivityMembersInjector;

  private MembersInjector<DetailReservationMeetingRoomActivity>
      detailReservationMeetingRoomActivityMembersInjector;

  private MembersInjector<EditProfilNonEmployeeActivity>
      editProfilNonEmployeeActivityMembersInjector;

  private MembersInjector<FeedbackHistoryActivity> feedbackHistoryActivityMembersInjector;

  private MembersInjector<RundownEventActivity> rundownEventActivityMembersInjector;

  private MembersInjector<CreateFeedbackActivity> createFeedbackActivityMembersInjector;

  private MembersInjector<VoteActivity> voteActivityMembersInjector;

  private MembersInjector<DetailVoteActivity> detailVoteActivityMembersInjector;

  private MembersInjector<DetailAnnouncementActivity> detailAnnouncementActivityMembersInjector;

  private MembersInjector<ListAnnouncementActivity> listAnnouncementActivityMembersInjector;

  private MembersInjector<CreateVoteActivity> createVoteActivityMembersInjector;

  private MembersInjector<ForgotPasswordActivity> forgotPasswordActivityMembersInjector;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  private MembersInjector<EditEventActivity> editEventActivityMembersInjector;

  private MembersInjector<CreateRundownActivity> createRundownActivityMembersInjector;

  private MembersInjector<EditVoteActivity> editVoteActivityMembersInjector;

  private MembersInjector<EditFeedbackActivity> editFeedbackActivityMembersInjector;

  private MembersInjector<LoginNonEmployeeSuccessActivity>
      loginNonEmployeeSuccessActivityMembersInjector;

  private MembersInjector<SuccessFeedbackActivity> successFeedbackActivityMembersInjector;

  private MembersInjector<SpeakerConfigActivity> speakerConfigActivityMembersInjector;

  private MembersInjector<SuccessVoteSubmitActivity> successVoteSubmitActivityMembersInjector;

  private MembersInjector<InternalParticipantsMeetingRoomActivity>
      internalParticipantsMeetingRoomActivityMembersInjector;

  private MembersInjector<SuccessQuestionSubmitActivity>
      successQuestionSubmitActivityMembersInjector;

  private MembersInjector<SuccessSendQuestionActivity> successSendQuestionActivityMembersInjector;

  private MembersInjector<SuccessQuestionSetActivity> successQuestionSetActivityMembersInjector;

  private MembersInjector<EditRundownActivity> editRundownActivityMembersInjector;

  /**
   * The assert only runs when assertions are enabled at runtime, so it is no real guard.
   * Builder.build is what ensures every module is present before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the component: call setAppModule, then build. If setAppModule is
   * skipped, build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is a rule here. A factory's create call receives the value the provider
   * fields have at that moment, so each provider must be assigned before any line that passes it
   * on. For example, moving the retrofitProvider line above okHttpClientProvider would hand
   * RetrofitFactory a null. DoubleCheck calls the wrapped factory only on its first get(), so no
   * graph object is created while this method runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first result of get() and locks so that concurrent first calls still
    // produce one instance. Every later get() returns that cached object.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
    // First consumer of the Context. The preferences module comes from the builder, which has
    // already replaced a missing one with a default instance.
    this.sessionProvider =
        DoubleCheck.provider(
            AppPreferencesFactory.create(builder.preferencesModule, contextProvider));
    // Only the preferences are needed here, so this injector is built right after sessionProvider,
    // ahead of the network chain.
    this.choiceAccountActivityMembersInjector =
        ChoiceAccountActivityInjector.create(sessionProvider);
    // Takes no other provider, so its position only has to come before okHttpClientProvider.
    this.loggingInterceptorProvider =
        DoubleCheck.provider(LoggingInterceptorFactory.create(builder.networkModule));
    // Must follow sessionProvider, which it captures. It also has to be assigned before
    // okHttpClientProvider, even though the location wiring sits between the two.
    this.authInterceptorProvider =
        DoubleCheck.provider(AuthInterceptorFactory.create(builder.networkModule, sessionProvider));
    // Both location providers are built from serviceModule and the context and feed only the
    // MapPickerActivity injector below.
    this.locationHelperProvider =
        DoubleCheck.provider(LocationHelperFactory.create(builder.serviceModule, contextProvider));
    this.locationStatusCheckerProvider =
        DoubleCheck.provider(
            LocationStatusCheckerFactory.create(builder.serviceModule, contextProvider));
    // Arguments follow MapPickerActivityInjector.create: helper, preferences, then checker. The
    // three Provider type arguments differ, so a mismatched order would be rejected at compile
    // time.
    this.mapPickerActivityMembersInjector =
        MapPickerActivityInjector.create(
            locationHelperProvider, sessionProvider, locationStatusCheckerProvider);
    // Both interceptor providers were assigned above. The client therefore wraps the same logging
    // and auth interceptor objects for the life of the component.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.networkModule, loggingInterceptorProvider, authInterceptorProvider));
    // Captures the memoized OkHttp client provider, so Retrofit and every service built from it
    // share that one client.
    this.retrofitProvider =
        DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, okHttpClientProvider));
    // Each step in the network chain takes the previous provider and networkModule: client,
    // Retrofit, network service, then repository.
    this.networkServiceProvider =
        DoubleCheck.provider(NetworkServiceFactory.create(builder.networkModule, retrofitProvider));
    // Every screen injector that needs the repository comes after this line. Assigning any of them
    // earlier would capture a null provider.
    this.apiServiceProvider =
        DoubleCheck.provider(
            EventRepositoryFactory.create(builder.networkModule, networkServiceProvider));
    // From here on, the screen injectors all capture the same two memoized providers, so every
    // injected screen shares one repository and one preferences store per component.
    this.loginEmployeeActivityMembersInjector =
        LoginEmployeeActivityInjector.create(apiServiceProvider, sessionProvider);
    this.dashboardFragmentMembersInjector =
        DashboardFragmentMembersInjector.create(apiServiceProvider, sessionProvider);
    this.dashboardGuestFragmentMembersInjector =
        DashboardGuestFragmentMembersInjector.create(apiServiceProvider, sessionProvider);
    this.profileFragmentMembersInjector =
        ProfileFragmentMembersInjector.create(apiServiceProvider, sessionProvider);
    this.notificationActivityMembersInjector =
        NotificationActivityInjector.create(apiServiceProvider, sessionProvider);
    // Like the choice-account screen, the splash screen gets only the preferences and no
    // repository.
    this.splashScreenActivityMembersInjector =
        SplashScreenActivityInjector.create(sessionProvider);
    this.historyFragmentMembersInjector =
        HistoryFragmentMembersInjector.create(apiServiceProvider, sessionProvider);
    this.listEventActivityMembersInjector =
        ListEventActivityInjector.create(apiServiceProvider, sessionProvider);
    this.scanBarcodeActivityMembersInjector =
        ScanBarcodeActivityInjector.create(apiServiceProvider, sessionProvider);
    this.requestDriverActivityMembersInjector =
        RequestDriverActivityInjector.create(apiServiceProvider, sessionProvider);
    this.loginNonEmployeeActivityMembersInjector =
        LoginNonEmployeeActivityInjector.create(apiServiceProvider, sessionProvider);
    this.reservationFragmentMembersInjector =
        ReservationFragmentMembersInjector.create(apiServiceProvider, sessionProvider);
    // Takes the preferences first and the repository second, the reverse of its neighbours.
    // Because the Provider type arguments differ, swapping them would not compile.
    this.homeActivityMembersInjector =
        HomeActivityMembersInjector.create(sessionProvider, apiServiceProvider);
    this.profileNonEmployeeFragmentMembersInjector =
        ProfileNonEmployeeFragmentMembersInjector.create(apiServiceProvider, sessionProvider);
    this.changePasswordActivityMembersInjector =
        ChangePasswordActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.detailEventActivityMembersInjector =
        DetailEventActivityInjector.create(apiServiceProvider, sessionProvider);
    this.detailMeetingRoomActivityMembersInjector =
        DetailMeetingRoomActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.sendMessageActivityMembersInjector =
        SendMessageActivityInjector.create(apiServiceProvider, sessionProvider);
    this.createEventActivityMembersInjector =
        CreateEventActivityInjector.create(apiServiceProvider, sessionProvider);
    this.selectTimeActivityMembersInjector =
        SelectTimeActivityInjector.create(apiServiceProvider, sessionProvider);
    this.listMeetingRoomActivityMembersInjector =
        ListMeetingRoomActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.selectDateActivityMembersInjector =
        SelectDateActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    // Same pair of providers as its neighbours; the call is only split across lines for width.
    this.detailReservationMeetingRoomActivityMembersInjector =
        DetailReservationMeetingRoomActivityMembersInjector.create(
            apiServiceProvider, sessionProvider);
    this.editProfilNonEmployeeActivityMembersInjector =
        EditProfilNonEmployeeActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.feedbackHistoryActivityMembersInjector =
        FeedbackHistoryActivityInjector.create(apiServiceProvider, sessionProvider);
    this.rundownEventActivityMembersInjector =
        RundownEventActivityInjector.create(apiServiceProvider, sessionProvider);
    this.createFeedbackActivityMembersInjector =
        CreateFeedbackActivityInjector.create(apiServiceProvider, sessionProvider);
    this.voteActivityMembersInjector =
        VoteActivityInjector.create(apiServiceProvider, sessionProvider);
    this.detailVoteActivityMembersInjector =
        DetailVoteActivityInjector.create(apiServiceProvider, sessionProvider);
    this.detailAnnouncementActivityMembersInjector =
        DetailAnnouncementActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.listAnnouncementActivityMembersInjector =
        ListAnnouncementActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.createVoteActivityMembersInjector =
        CreateVoteActivityInjector.create(apiServiceProvider, sessionProvider);
    this.forgotPasswordActivityMembersInjector =
        ForgotPasswordActivityInjector.create(apiServiceProvider, sessionProvider);
    this.feedbackActivityMembersInjector =
        FeedbackActivityInjector.create(apiServiceProvider, sessionProvider);
    this.editEventActivityMembersInjector =
        EditEventActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.createRundownActivityMembersInjector =
        CreateRundownActivityInjector.create(apiServiceProvider, sessionProvider);
    this.editVoteActivityMembersInjector =
        EditVoteActivityInjector.create(apiServiceProvider, sessionProvider);
    this.editFeedbackActivityMembersInjector =
        EditFeedbackActivityInjector.create(apiServiceProvider, sessionProvider);
    this.loginNonEmployeeSuccessActivityMembersInjector =
        LoginNonEmployeeSuccessActivityInjector.create(apiServiceProvider, sessionProvider);
    this.successFeedbackActivityMembersInjector =
        SuccessFeedbackActivityInjector.create(apiServiceProvider, sessionProvider);
    this.speakerConfigActivityMembersInjector =
        SpeakerConfigActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.successVoteSubmitActivityMembersInjector =
        SuccessVoteSubmitActivityMembersInjector.create(apiServiceProvider, sessionProvider);
    this.internalParticipantsMeetingRoomActivityMembersInjector =
        InternalParticipantsMeetingRoomActivityMembersInjector.create(
            apiServiceProvider, sessionProvider);
    // The three success-question injectors receive only the preferences, unlike the other success
    // screens, which also get the repository.
    this.successQuestionSubmitActivityMembersInjector =
        SuccessQuestionSubmitActivityMembersInjector.create(sessionProvider);
    this.successSendQuestionActivityMembersInjector =
        SuccessSendQuestionActivityMembersInjector.create(sessionProvider);
    this.successQuestionSetActivityMembersInjector =
        SuccessQuestionSetActivityMembersInjector.create(sessionProvider);
    // Last assignment in initialize. Once it runs, every injector field is non-null, which every
    // inject overload below relies on.
    this.editRundownActivityMembersInjector =
        EditRundownActivityInjector.create(apiServiceProvider, sessionProvider);
  }

  /**
   * Each inject overload hands the object to the injector built in initialize. Repeated calls
   * reuse that injector and the same memoized providers, so every ChoiceAccountActivity instance
   * from one component sees one AppPreferences.
   */
  @Override
  public void inject(ChoiceAccountActivity activity) {
    choiceAccountActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills the employee login screen with the shared repository and preferences.
   */
  @Override
  public void inject(LoginEmployeeActivity activity) {
    loginEmployeeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fragments go through the same path as activities. The caller supplies the fragment instance
   * and this component fills its fields.
   */
  @Override
  public void inject(DashboardFragment fragment) {
    dashboardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DashboardGuestFragment fragment) {
    dashboardGuestFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(NotificationActivity activity) {
    notificationActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The splash screen gets only the preferences from this component, since its injector was built
   * without the repository.
   */
  @Override
  public void inject(SplashScreenActivity activity) {
    splashScreenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    historyFragmentMembersInjector.injectMembers(historyFragment);
  }

  @Override
  public void inject(ListEventActivity activity) {
    listEventActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ScanBarcodeActivity activity) {
    scanBarcodeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RequestDriverActivity activity) {
    requestDriverActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginNonEmployeeActivity activity) {
    loginNonEmployeeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReservationFragment reservationFragment) {
    reservationFragmentMembersInjector.injectMembers(reservationFragment);
  }

  /**
   * Delegates to the injector that took its providers in the order preferences, then repository.
   * Each field still receives the shared instance of its type.
   */
  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProfileNonEmployeeFragment nonEmployeeFragment) {
    profileNonEmployeeFragmentMembersInjector.injectMembers(nonEmployeeFragment);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    changePasswordActivityMembersInjector.injectMembers(activity);
  }

  /**
   * MapPickerActivity lives in a separate package but is injected through this same component,
   * with its location bindings taken from serviceModule.
   */
  @Override
  public void inject(MapPickerActivity activity) {
    mapPickerActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills the event detail screen with the same repository object that the event list and create
   * screens receive.
   */
  @Override
  public void inject(DetailEventActivity activity) {
    detailEventActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DetailMeetingRoomActivity activity) {
    detailMeetingRoomActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SendMessageActivity activity) {
    sendMessageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CreateEventActivity activity) {
    createEventActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills the time selection screen with the shared repository and preferences.
   */
  @Override
  public void inject(SelectTimeActivity activity) {
    selectTimeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ListMeetingRoomActivity activity) {
    listMeetingRoomActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectDateActivity activity) {
    selectDateActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DetailReservationMeetingRoomActivity activity) {
    detailReservationMeetingRoomActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills the non-employee profile edit screen with the shared repository and preferences.
   */
  @Override
  public void inject(EditProfilNonEmployeeActivity activity) {
    editProfilNonEmployeeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedbackHistoryActivity activity) {
    feedbackHistoryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RundownEventActivity activity) {
    rundownEventActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CreateFeedbackActivity activity) {
    createFeedbackActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VoteActivity activity) {
    voteActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DetailVoteActivity activity) {
    detailVoteActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DetailAnnouncementActivity activity) {
    detailAnnouncementActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ListAnnouncementActivity activity) {
    listAnnouncementActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CreateVoteActivity activity) {
    createVoteActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The forgot-password screen gets the repository as well as the preferences, like the login
   * screens.
   */
  @Override
  public void inject(ForgotPasswordActivity activity) {
    forgotPasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditEventActivity activity) {
    editEventActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CreateRundownActivity activity) {
    createRundownActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditVoteActivity activity) {
    editVoteActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditFeedbackActivity activity) {
    editFeedbackActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills the screen shown after a non-employee logs in, again with the shared repository and
   * preferences.
   */
  @Override
  public void inject(LoginNonEmployeeSuccessActivity activity) {
    loginNonEmployeeSuccessActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SuccessFeedbackActivity activity) {
    successFeedbackActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SpeakerConfigActivity activity) {
    speakerConfigActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SuccessVoteSubmitActivity activity) {
    successVoteSubmitActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InternalParticipantsMeetingRoomActivity activity) {
    internalParticipantsMeetingRoomActivityMembersInjector.injectMembers(activity);
  }

  /**
   * This and the next two success-question screens receive only the preferences, since their
   * injectors were built without the repository.
   */
  @Override
  public void inject(SuccessQuestionSubmitActivity activity) {
    successQuestionSubmitActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SuccessSendQuestionActivity activity) {
    successSendQuestionActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SuccessQuestionSetActivity activity) {
    successQuestionSetActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills the rundown edit screen with the same repository and preferences as the rundown list and
   * create screens.
   */
  @Override
  public void inject(EditRundownActivity activity) {
    editRundownActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gathers modules before the component exists. Only appModule can be set from outside; build
   * fills in defaults for the other three.
   */
  public static final class Builder {
    /**
     * The only module without a default: build throws if it is still null.
     */
    private AppModule appModule;

    /**
     * This Builder has no setter for this field or the two below, so their values always come from
     * build.
     */
    private PreferencesModule preferencesModule;

    private NetworkModule networkModule;

    private ServiceModule serviceModule;

    /**
     * Only reachable through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Each call returns a new component with its own providers, so the DoubleCheck caches belong
     * to one component. Objects memoized by one build are not shared with another.
     */
    public AppComponent build() {
      // Checked first, so a missing appModule fails with an IllegalStateException naming
      // AppModule's canonical class name before any default module is created.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are written back into the Builder. A second build on the same Builder therefore
      // reuses these module objects, while its providers are still new.
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // The whole Builder is passed in, and initialize reads the four module fields from it
      // directly.
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is rejected
     * here rather than reported later by build. Returns this for chaining; calling it twice keeps
     * the last module.
     */
    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
