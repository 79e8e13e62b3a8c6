/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, where each method maps to one
 * relative URL and returns an RxJava Observable of the parsed reply. Callers build multipart maps
 * from RequestBody values made by RequestBodies, wrap files as MultipartBody.Part, and pass plain
 * strings for path segments and query values. Every GET here takes an xs query value alongside ids
 * and paging values. Writes go as multipart parts, form fields or a converted body object. No
 * request is sent until the returned Observable is subscribed.
 */
package com.brimevan.eventdrivermanagement.network

import com.brimevan.eventdrivermanagement.network.request.ChangePasswordRequest
import com.brimevan.eventdrivermanagement.network.request.NotificationRequest
import com.brimevan.eventdrivermanagement.network.response.BaseResponse
import com.brimevan.eventdrivermanagement.network.response.DetailInformationResponse
import com.brimevan.eventdrivermanagement.network.response.DetailVote
import com.brimevan.eventdrivermanagement.network.response.DetailVoteResponse
import com.brimevan.eventdrivermanagement.network.response.EditScheduleResponse
import com.brimevan.eventdrivermanagement.network.response.EventCategoryResponse
import com.brimevan.eventdrivermanagement.network.response.EventDetailResponse
import com.brimevan.eventdrivermanagement.network.response.EventResponse
import com.brimevan.eventdrivermanagement.network.response.EventScheduleResponse
import com.brimevan.eventdrivermanagement.network.response.EmailListResponse
import com.brimevan.eventdrivermanagement.network.response.DataResponse
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import com.brimevan.eventdrivermanagement.network.response.InformationResponse
import com.brimevan.eventdrivermanagement.network.response.ListResponse
import com.brimevan.eventdrivermanagement.network.response.MeetingDetailResponse
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomResponse
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomUseTimeResponse
import com.brimevan.eventdrivermanagement.network.response.NewUserResponse
import com.brimevan.eventdrivermanagement.network.response.NotificationResponse
import com.brimevan.eventdrivermanagement.network.response.PurposeResponse
import com.brimevan.eventdrivermanagement.network.response.ReserveDriverResponse
import com.brimevan.eventdrivermanagement.network.response.ReserveResponse
import com.brimevan.eventdrivermanagement.network.response.SpeakerConfigResponse
import com.brimevan.eventdrivermanagement.network.response.SpeakerResponse
import com.brimevan.eventdrivermanagement.network.response.StatusResponse
import com.brimevan.eventdrivermanagement.network.response.UserDetailResponse
import com.brimevan.eventdrivermanagement.network.response.UserResponse
import com.brimevan.eventdrivermanagement.network.response.VehicleTypeResponse
import com.brimevan.eventdrivermanagement.network.response.VoteResponse

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface NetworkService {
    /**
     * Credentials go as multipart parts, one part per map key, so the keys must be the field names
     * the server reads.
     */
    @POST("api-token-auth/")
    @Multipart
    fun login(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Observable<UserResponse>


    /**
     * The userId is URL-encoded into the path, so a slash in it becomes %2F rather than a new
     * segment; xs is appended after the ? in the template.
     */
    @GET("detail-user/{id}/?")
    fun getDetailUser(@Path("id") userId: String, @Query("xs") xs: String): Observable<UserDetailResponse>

    @Multipart
    @POST("list-event/")
    fun addEvent(
        @Part files: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<EventResponse>

    /**
     * Same endpoint as registerWithoutImage; this variant needs a built file part, because files
     * is non-null.
     */
    @Multipart
    @POST("list-user/")
    fun register(
        @Part files: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<NewUserResponse>

    @Multipart
    @POST("list-user/")
    fun registerWithoutImage(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<NewUserResponse>

    /**
     * Each element of files becomes its own part, in list order; an empty list adds no part and
     * sends only the map entries.
     */
    @Multipart
    @POST("list-vote/")
    fun addVote(
        @Part files: List<MultipartBody.Part>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<VoteResponse.Vote>

    /**
     * Same endpoint and request shape as addVote, so the two differ only in what the caller puts
     * into files and params.
     */
    @Multipart
    @POST("list-vote/")
    fun addVotePhoto(
        @Part files: List<MultipartBody.Part>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<VoteResponse.Vote>

    /**
     * PUT to the one vote addressed by voteId; the reply is parsed as DetailVote, not as the
     * DetailVoteResponse wrapper that getDetailVote returns.
     */
    @Multipart
    @PUT("detail-vote/{voteId}/")
    fun editVote(
        @Path("voteId") voteId: String,
        @Part files: List<MultipartBody.Part>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<DetailVote>

    /**
     * Identical in path, parameters and reply type to editVote.
     */
    @Multipart
    @PUT("detail-vote/{voteId}/")
    fun editVotePhoto(
        @Path("voteId") voteId: String,
        @Part files: List<MultipartBody.Part>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<DetailVote>

    @GET("detail-vote/{voteId}/?")
    fun getDetailVote(
        @Path("voteId") voteId: String,
        @Query("xs") xs: String
    ): Observable<DetailVoteResponse>

    /**
     * Paging is nitems per page plus a page number. Because these parameters are non-null, an
     * empty keyword or category is still sent as an empty query value rather than left out.
     */
    @GET("list-event/?")
    fun getListEvent(
        @Query("xs") xs: String, @Query("category") category: String,
        @Query("nitems") nitems: Int, @Query("page") page: Int,
        @Query("keyword") keyword: String, @Query("user_id") userId: String
    ): Observable<EventResponse>

    @GET("list-event-schedule/?")
    fun getListEventSchedule(
        @Query("xs") xs: String,
        @Query("event_id") eventId: String
    ): Observable<EventScheduleResponse>

    @GET("list-event-speaker/?")
    fun getListSpeaker(
        @Query("xs") xs: String,
        @Query("event_id") eventId: String
    ): Observable<SpeakerResponse>

    /**
     * Filters by both event and user, so the server can scope the vote list to what this user sees
     * for that event.
     */
    @GET("list-vote/?")
    fun getListVote(
        @Query("xs") xs: String,
        @Query("event_id") eventId: String,
        @Query("user_id") userId: String
    ): Observable<VoteResponse>

    @GET("list-feedback/?")
    fun getListFeedback(
        @Query("xs") xs: String,
        @Query("event_id") eventId: String,
        @Query("user_id") userId: String
    ): Observable<ListResponse>

    /**
     * Takes only xs, so it returns the full category list with no paging.
     */
    @GET("list-category/?")
    fun getListEventCategory(
        @Query("xs") xs: String
    ): Observable<EventCategoryResponse>


    @GET("list-information/?")
    fun getListInformation(
        @Query("xs") xs: String,
        @Query("event_id") eventId: String
    ): Observable<InformationResponse>


    /**
     * Returning Response<Void> means no body is parsed, so an empty reply cannot fail conversion.
     * A non-2xx status arrives as a Response rather than an error, so the caller has to check
     * isSuccessful.
     */
    @Multipart
    @POST("submit-feedback/")
    fun submitHistoryFeedback(
        @Part answers: List<MultipartBody.Part>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<Response<Void>>

    /**
     * The reply is parsed into EventResponse, the same type that the event list and create calls
     * use.
     */
    @Multipart
    @POST("absent-event/")
    fun absentEvent(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<EventResponse>


    @GET("detail-information/{info_id}/?")
    fun getDetailInformation(@Path("info_id") infoId: String, @Query("xs") xs: String): Observable<DetailInformationResponse>

    /**
     * category is an Int here, while getListOrder sends it as a String.
     */
    @GET("list-history-reservation/?")
    fun getListHistoryReservation(
        @Query("xs") xs: String,
        @Query("user_id") userId: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int,
        @Query("category") category: Int,
        @Query("sort") sort: String
    ): Observable<HistoryReservationResponse>

    /**
     * Same as getListHistoryReservation except that no category query is sent at all.
     */
    @GET("list-history-reservation/?")
    fun getAllListHistoryReservation(
        @Query("xs") xs: String,
        @Query("user_id") userId: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int,
        @Query("sort") sort: String
    ): Observable<HistoryReservationResponse>

    /**
     * Parses into HistoryReservationResponse, the same type as the reservation history and guest
     * lists.
     */
    @GET("list-order/?")
    fun getListOrder(
        @Query("xs") xs: String,
        @Query("user_id") userId: String,
        @Query("category") category: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int,
        @Query("sort") sort: String
    ): Observable<HistoryReservationResponse>

    /**
     * Same as getListOrder except that the category query is left out.
     */
    @GET("list-order/?")
    fun getAllListOrder(
        @Query("xs") xs: String,
        @Query("user_id") userId: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int,
        @Query("sort") sort: String
    ): Observable<HistoryReservationResponse>

    /**
     * user_id goes with the event id, so the detail can carry this user's own state for the event.
     */
    @GET("detail-event/{eventId}/?")
    fun getDetailEvent(
        @Path("eventId") eventId: String,
        @Query("xs") xs: String,
        @Query("user_id") userId: String
    ): Observable<EventDetailResponse>

    /**
     * Reads the paged list at the same path that speakerConfig posts new entries to.
     */
    @GET("list-event-speaker-question-config/?")
    fun getListQuestionSpeaker(
        @Query("xs") xs: String, @Query("event_id") eventId: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int
    ): Observable<SpeakerConfigResponse>

    /**
     * The reply type EditScheduleResponse is shared with both edit calls below, so one model
     * serves the read and the update.
     */
    @GET("detail-event-schedule/{scheduleId}/?")
    fun getDetailRundown(
        @Path("scheduleId") scheduleId: String,
        @Query("xs") xs: String
    ): Observable<EditScheduleResponse>

    /**
     * A multipart PUT that also carries xs as a query value. Use it when no file part is sent,
     * because putEditRundown requires one.
     */
    @PUT("detail-event-schedule/{scheduleId}/?")
    @Multipart
    fun putEditRundownWhitoutFile(
        @Path("scheduleId") scheduleId: String,
        @Query("xs") xs: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<EditScheduleResponse>

    @PUT("detail-event-schedule/{scheduleId}/?")
    @Multipart
    fun putEditRundown(
        @Path("scheduleId") scheduleId: String,
        @Query("xs") xs: String,
        @Part files: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<EditScheduleResponse>

    /**
     * The reply is a single EventScheduleResponse.Schedule, not the list wrapper that
     * getListEventSchedule reads from the same path.
     */
    @Multipart
    @POST("list-event-schedule/")
    fun addRundown(
        @Part files: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<EventScheduleResponse.Schedule>

    @Multipart
    @POST("list-event-schedule/")
    fun addRundownWithoutFile(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<EventScheduleResponse.Schedule>

    /**
     * Unlike the other deletes, this one sends xs and parses a BaseResponse body instead of
     * returning Response<Void>.
     */
    @DELETE("detail-event-schedule/{scheduleId}/?")
    fun deleteSchedule(
        @Path("scheduleId") scheduleId: String,
        @Query("xs") xs: String
    ): Observable<BaseResponse>

    @Multipart
    @POST("list-event-question/")
    fun submitQuestion(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<BaseResponse>

    @Multipart
    @POST("submit-vote/")
    fun submitVote(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<Response<Void>>

    /**
     * The vote id goes into the path, and no body is read, so success is judged only by the
     * Response status.
     */
    @DELETE("detail-vote/{vote_id}/")
    fun deleteVote(
        @Path("vote_id") voteId: String
    ): Observable<Response<Void>>

    /**
     * Question parts are added in list order after the path id is filled; each must be a named
     * part built by the caller.
     */
    @Multipart
    @PUT("detail-feedback/{id}/")
    fun submitEditFeedback(
        @Path("id") id: String,
        @Part questions: List<MultipartBody.Part>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<Response<Void>>

    /**
     * getDetailFeedback2 has the same path, parameters and reply type, so both calls return the
     * same data.
     */
    @GET("detail-feedback/{feedbackId}/?")
    fun getDetailFeedback(
        @Path("feedbackId") feedbackId: String,
        @Query("xs") xs: String
    ): Observable<DataResponse>

    @GET("detail-feedback/{feedbackId}/?")
    fun getDetailFeedback2(
        @Path("feedbackId") feedbackId: String,
        @Query("xs") xs: String
    ): Observable<DataResponse>

    /**
     * POSTs to the collection path with a list of parts, while submitEditFeedback PUTs to one
     * feedback by id.
     */
    @Multipart
    @POST("list-feedback/")
    fun submitFeedback(
        @Part files: List<MultipartBody.Part>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<Response<Void>>

    @DELETE("detail-feedback/{feedback_id}/")
    fun deleteFeedback(
        @Path("feedback_id") feedbackId: String
    ): Observable<Response<Void>>

    /**
     * Paged per user with nitems and page, like the other list calls.
     */
    @GET("list-notification/?")
    fun getListNotification(
        @Query("xs") xs: String,
        @Query("user_id") userId: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int
    ): Observable<NotificationResponse>

    /**
     * Like the other id-only deletes, it sends no xs and returns an unparsed Response.
     */
    @DELETE("detail-notification/{notif_id}/")
    fun deleteNotification(
        @Path("notif_id") notifId: String
    ): Observable<Response<Void>>

    /**
     * A PUT to the collection path rather than to detail-notification/{id}, so what it changes
     * comes only from the multipart map.
     */
    @PUT("list-notification/")
    @Multipart
    fun readNotif(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<StatusResponse>

    /**
     * NotificationRequest is serialised as the request body by the configured converter. The
     * parameter named player_id fills the {id} segment, and this path has no trailing slash,
     * unlike most detail paths here.
     */
    @PUT("detail-notification/{id}")
    fun setStatusNotification(
        @Path("id") player_id: String, @Body properties: NotificationRequest
    ): Observable<NotificationResponse>

    /**
     * Profile fields go as multipart entries; the image is changed separately through
     * updateProfileImage.
     */
    @PUT("detail-user/{id}/")
    @Multipart
    fun editProfile(
        @Path("id") userId: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<UserResponse>

    /**
     * The reply is parsed into MeetingRoomResponse, the same type that getListMeetingRoom returns.
     */
    @POST("absent-meeting/")
    @Multipart
    fun absentMeeting(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<MeetingRoomResponse>


    /**
     * type is an Int filter sent with the keyword search and paging.
     */
    @GET("list-reservation-meeting-room-participant/?")
    fun getListEmailMeetingRoom(
        @Query("xs") xs: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int,
        @Query("keyword") keyword: String,
        @Query("type") type: Int
    ): Observable<EmailListResponse>

    /**
     * Kotlin picks this multipart overload when the second argument is a Map, and the one below
     * when it is a ChangePasswordRequest.
     */
    @PUT("change-password/{userId}/")
    @Multipart
    fun changePassword(
        @Path("userId") userId: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<UserResponse>

    /**
     * The path segment is filled from the value named email, and the data goes as a converted
     * body. Unlike the overload above, the path has no trailing slash.
     */
    @PUT("change-password/{id}")
    fun changePassword(
        @Path("id") email: String,
        @Body properties: ChangePasswordRequest
    ): Observable<UserResponse>

    @Multipart
    @POST("login-employee/")
    fun loginEmployee(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<UserResponse>

    @Multipart
    @POST("reset-password/")
    fun resetPassword(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<BaseResponse>

    /**
     * Multipart with one file part and no map, so any other profile field has to go through
     * editProfile.
     */
    @PUT("update-profile-image/{id}/")
    @Multipart
    fun updateProfileImage(
        @Path("id") userId: String,
        @Part files: MultipartBody.Part
    ): Observable<UserResponse>

    @GET("list-meeting-room/?")
    fun getListMeetingRoom(@Query("xs") xs: String): Observable<MeetingRoomResponse>

    @GET("list-meeting-purpose/?")
    fun getListMeetingPurpose(@Query("xs") xs: String): Observable<PurposeResponse>

    @GET("list-meeting-room-use-time/?")
    fun getListMeetingRoomUseTime(
        @Query("xs") xs: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int
    ): Observable<MeetingRoomUseTimeResponse>

    /**
     * Form-encoded. Each list element is sent as its own repeated field: emails [a, b] gives
     * email[]=a&email[]=b. Each list keeps its own order, so index i in every list is the i-th
     * occurrence of its key.
     */
    @POST("reserve-meeting-room/")
    @FormUrlEncoded
    fun reserveMeetingRoom(
        @Field("title") title: String,
        @Field("meeting_room") meetingRoom: String,
        @Field("meeting_room_use_time") meetingRoomUseTime: String,
        @Field("start_date") startDate: String,
        @Field("end_date") endDate: String,
        @Field("purpose") purpose: String,
        @Field("total_participant") totalParticipant: String,
        @Field("user_id") userId: String,
        @Field("email[]") emails: ArrayList<String>,
        @Field("fullname[]") fullnames: ArrayList<String>,
        @Field("type[]") types: ArrayList<String>
    ): Observable<ReserveResponse>

    @GET("detail-reservation-meeting-room/{meetId}/?")
    fun getDetailMeetingRoom(
        @Path("meetId") meetingId: String,
        @Query("xs") xs: String
    ): Observable<MeetingDetailResponse>

    @GET("list-vehicle-type/?")
    fun getListVehicleType(@Query("xs") xs: String): Observable<VehicleTypeResponse>

    /**
     * Every value goes as a form field. When passenger_name is null Retrofit leaves the field out,
     * and an empty list sends no passenger_name[] entry either.
     */
    @POST("reserve-driver/")
    @FormUrlEncoded
    fun reserveDriver(
        @Field("reservation_date") reservation_date: String,
        @Field("start_time") start_time: String,
        @Field("end_time") end_time: String,
        @Field("location") location: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("total_vehicle") total_vehicle: String,
        @Field("vehicle_type") vehicle_type: String,
        @Field("reservation_name") reservation_name: String,
        @Field("user_id") user_id: String,
        @Field("passenger_name[]") passenger_name: ArrayList<String>?
    ): Observable<ReserveDriverResponse>

    /**
     * sort is sent as a plain string along with paging, and the result parses into the shared
     * HistoryReservationResponse.
     */
    @GET("list-guest-coming-soon/?")
    fun getListGuestEvent(
        @Query("xs") xs: String,
        @Query("sort") sort: String,
        @Query("nitems") nitems: Int,
        @Query("page") page: Int,
        @Query("user_id") userId: String
    ): Observable<HistoryReservationResponse>

    @DELETE("detail-event/{event_id}/")
    fun deleteEvent(
        @Path("event_id") eventId: String
    ): Observable<Response<Void>>

    /**
     * editEventWithoutPhoto hits the same path with only the map, for updates that carry no file
     * part.
     */
    @Multipart
    @PUT("detail-event/{id}/")
    fun editEvent(
        @Path("id") id: String,
        @Part files: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<EventResponse>

    @Multipart
    @PUT("detail-event/{id}/")
    fun editEventWithoutPhoto(
        @Path("id") id: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<EventResponse>

    /**
     * Creates one config entry and parses the single Speaker item, while getListQuestionSpeaker
     * reads the paged list from the same path.
     */
    @Multipart
    @POST("list-event-speaker-question-config/")
    fun speakerConfig(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<SpeakerConfigResponse.Speaker>
}
