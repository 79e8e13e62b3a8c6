/*
 * Turns each remote endpoint exposed by NetworkService into a callback-style method. Each method
 * asks networkService for a reactive stream, runs it through applyDefaultSchedulers, and
 * subscribes with subscribeWithCallbacks, whose first lambda forwards the emitted value to the
 * ApiCallback's onSuccess and whose second forwards the throwable to onFailure. The returned
 * Disposable is the caller's handle on that subscription; disposing it stops any later callback.
 * The only shared state is the injected networkService, and no method caches results or depends on
 * another having run first. reserveMeetingRoom and reserveDriver also unpack a request object or
 * map into positional arguments and set their own schedulers, and several detail lookups pass
 * their id and xs to the service in swapped order.
 */
package com.brimevan.eventdrivermanagement.network

import com.brimevan.eventdrivermanagement.extensions.applyDefaultSchedulers
import com.brimevan.eventdrivermanagement.extensions.subscribeWithCallbacks
import com.brimevan.eventdrivermanagement.network.request.PassengerData
import com.brimevan.eventdrivermanagement.network.request.ReserveMeeting
import com.brimevan.eventdrivermanagement.network.response.BaseResponse
import com.brimevan.eventdrivermanagement.network.response.DataResponse
import com.brimevan.eventdrivermanagement.network.response.DetailInformationResponse
import com.brimevan.eventdrivermanagement.network.response.DetailVote
import com.brimevan.eventdrivermanagement.network.response.DetailVoteResponse
import com.brimevan.eventdrivermanagement.network.response.EditScheduleResponse
import com.brimevan.eventdrivermanagement.network.response.EmailListResponse
import com.brimevan.eventdrivermanagement.network.response.EventCategoryResponse
import com.brimevan.eventdrivermanagement.network.response.EventDetailResponse
import com.brimevan.eventdrivermanagement.network.response.EventResponse
import com.brimevan.eventdrivermanagement.network.response.EventScheduleResponse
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * Holds no mutable state: networkService is its single collaborator, and every method adapts one
 * ApiCallback to one stream. Because nothing is kept between calls, a failed call leaves nothing
 * to reset, and the caller can simply invoke the method again.
 */
class EventRepository(private val networkService: NetworkService) {


    /**
     * Sends the login form fields, keyed by part name, as one map. The UserResponse the stream
     * emits goes to callback.onSuccess, and any error raised in the stream goes to
     * callback.onFailure.
     */
    fun login (
        request: Map<String, RequestBody>,
        callback: ApiCallback<UserResponse>
    ): Disposable{
        // subscribeWithCallbacks returns the Disposable of the subscription it creates, and that
        // value is returned unchanged. A caller that drops it has no way to stop the callback from
        // firing after its screen is gone.
        return networkService.login(request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })

    }

    /**
     * id and xs are passed through in the order they arrive, unlike the detail lookups further
     * down that swap their two leading arguments.
     */
    fun getDetailUser(id: String, xs: String, callback: ApiCallback<UserDetailResponse>): Disposable{
        return networkService.getDetailUser(id, xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * file is non-null, so this variant always uploads an image part alongside the text fields.
     * registerWithoutImage takes the same map and result type for a sign-up with no file.
     */
    fun register(
        file: MultipartBody.Part,
        request: Map<String, RequestBody>,
        callback: ApiCallback<NewUserResponse>
    ): Disposable{
        return networkService.register(file, request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })
    }

    /**
     * Same request map and NewUserResponse result as register, but it calls a separate service
     * method that takes no multipart image part.
     */
    fun registerWithoutImage(
        request: Map<String, RequestBody>,
        callback: ApiCallback<NewUserResponse>
    ): Disposable{
        return networkService.registerWithoutImage(request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })
    }

    /**
     * Sends only the multipart image for user id. Text profile fields go through editProfile,
     * which takes a map instead of a part.
     */
    fun updateProfileImage(
        id: String,
        request: MultipartBody.Part,
        callback: ApiCallback<UserResponse>
    ): Disposable{
        return networkService.updateProfileImage(id, request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })
    }

    /**
     * Sends the changed profile fields for user id as a part-name map. The updated UserResponse
     * arrives through onSuccess.
     */
    fun editProfile(id: String, request: Map<String, RequestBody>, callback: ApiCallback<UserResponse>): Disposable{
        return networkService.editProfile(id, request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }



    /**
     * Fetches the meeting rooms for xs in one request with no paging arguments.
     */
    fun getListMeetingRoom(xs: String, callback: ApiCallback<MeetingRoomResponse>): Disposable{
        return networkService.getListMeetingRoom(xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })
    }

    /**
     * Paged. limit and page are forwarded unchanged, so the caller tracks which page to request
     * next and when to stop.
     */
    fun getListMeetingRoomUseTime(xs:String, limit: Int, page: Int, callback: ApiCallback<MeetingRoomUseTimeResponse>):Disposable{
        return networkService.getListMeetingRoomUseTime(xs, limit, page).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })
    }

    /**
     * Fetches the event categories for xs in one request with no paging arguments.
     */
    fun getListEventCategory(xs: String, callback: ApiCallback<EventCategoryResponse>): Disposable {
        return networkService.getListEventCategory(xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                },{
                    throwable -> callback.onFailure(throwable)
                }
            )
    }

    /**
     * No validation or defaulting happens in this layer. All six filters reach the service exactly
     * as given and in the same order.
     */
    fun getListEvent(xs: String, category: String, limit: Int, page:  Int, keyword: String, userId: String, callback: ApiCallback<EventResponse>): Disposable{
        return networkService.getListEvent(xs, category, limit, page, keyword, userId).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable)
                }
            )
    }

    fun getListGuestEvent(xs: String, limit: Int, page: Int, userId: String, callback: ApiCallback<HistoryReservationResponse>): Disposable{
        // The second service argument is fixed to "desc", so callers of this method cannot choose
        // an ordering. The other list methods that take a sort string expose it as a parameter.
        return networkService.getListGuestEvent(xs, "desc", limit, page, userId).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, {
                    throwable -> callback.onFailure(throwable)
                }
            )
    }


    /**
     * requestPhoto is non-null, so creating an event here always includes a photo part. Later
     * changes go through editEvent or editEventWithoutPhoto.
     */
    fun addEvent(requestPhoto: MultipartBody.Part,
                 request: Map<String, RequestBody>,
                 callback: ApiCallback<EventResponse>): Disposable{
        return networkService.addEvent(requestPhoto, request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable ->  callback.onFailure(throwable)}
            )
    }

    /**
     * Submits the request map and reports the EventResponse the service emits. absentMeeting
     * follows the same shape but reports a MeetingRoomResponse.
     */
    fun absentEvent(request: Map<String, RequestBody>, callback: ApiCallback<EventResponse>): Disposable{
        return networkService.absentEvent(request).applyDefaultSchedulers()
            .subscribeWithCallbacks({
                response -> callback.onSuccess(response)
            },{
                    throwable -> callback.onFailure(throwable)
            })
    }

    /**
     * Same single-map shape as absentEvent, with a MeetingRoomResponse result.
     */
    fun absentMeeting(request: Map<String, RequestBody>, callback: ApiCallback<MeetingRoomResponse>): Disposable{
        return networkService.absentMeeting(request).applyDefaultSchedulers()
            .subscribeWithCallbacks({
                response -> callback.onSuccess(response)
            },{
                    throwable -> callback.onFailure(throwable)
            })
    }

    /**
     * Flattens a ReserveMeeting into separate positional service arguments. The guest list is
     * split into three parallel lists that share indices, so guest i's email, name and type all
     * sit at position i. For example, guests [A, B] give guestEmail [A.email, B.email], guestName
     * [A.fullname, B.fullname] and guestType [A.type, B.type].
     */
    fun reserveMeetingRoom(request: ReserveMeeting, callback: ApiCallback<ReserveResponse>): Disposable{

        // Each scalar field is read once here and passed positionally below. Adding a field means
        // placing it in the same position in the service call.
        val title = request.title
        val meetingRoom = request.meetingRoom
        val meetingRoomUseTime = request.meetingRoomUseTime
        val startDate = request.startDate
        val endDate = request.endDate
        val purpose = request.purpose
        val totalParticipant = request.totalParticipant
        val userId = request.userId
        // A null guests list is sent as no guests.
        val guestEmail = request.guests.orEmpty().map { it.email } as ArrayList<String>
        // Each list is built by its own pass over request.guests. The three lists stay aligned
        // only because they map the same list in the same order, so a filter applied to one list
        // must be applied to all three.
        val guestName = request.guests.orEmpty().map { it.fullname } as ArrayList<String>
        val guestType = request.guests.orEmpty().map { it.type } as ArrayList<String>


        // subscribeOn(io) and observeOn(main thread) are set before applyDefaultSchedulers. In
        // RxJava, the subscribeOn nearest the source decides the subscription thread, so this
        // request is subscribed on io whatever later operators specify.
        return networkService.reserveMeetingRoom( title, meetingRoom, meetingRoomUseTime, startDate, endDate, purpose, totalParticipant, userId,guestEmail,guestName, guestType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })
    }

    /**
     * Reads every reservation field from a string map by a fixed key and passes the values
     * positionally. The data list contributes only passenger names.
     */
    fun reserveDriver(data: ArrayList<PassengerData>?,request: Map<String, String>, callback: ApiCallback<ReserveDriverResponse>):Disposable{
        // Indexing a Map returns null for a missing key, and calling toString on null yields the
        // text "null". An absent entry therefore reaches the service as that four-letter string
        // and does not fail here. The same holds for every field read below.
        val reservationDate = request["reservation_date"].toString()
        val startTime = request["start_time"].toString()
        val endTime = request["end_time"].toString()
        val location = request["location"].toString()
        val longitude = request["longitude"].toString()
        val latitude = request["latitude"].toString()
        val totalVehicle = request["total_vehicle"].toString()
        val vehicleType = request["vehicle_type"].toString()
        val reservationName = request["reservation_name"].toString()
        val userId = request["user_id"].toString()
        // When data is null, passengerName is null and is passed on as null. Otherwise it holds
        // one name per passenger, in list order; for example, passengers named X and Y give [X,
        // Y].
        val passengerName = data?.map { it -> it.name } as ArrayList<String>?

        return networkService.reserveDriver(reservationDate, startTime, endTime, location, longitude, latitude, totalVehicle, vehicleType, reservationName, userId, passengerName)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                {response ->
                    callback.onSuccess(response)
                },{
                    throwable -> callback.onFailure(throwable)
                }
            )
    }

    /**
     * Takes the same arguments as getAllListHistoryReservation plus typeReservation, which is
     * forwarded as an Int between page and sort.
     */
    fun getListHistoryReservation(xs: String, userId: String, limit: Int, page: Int, typeReservation: Int, sort: String, callback: ApiCallback<HistoryReservationResponse>):Disposable{
        return networkService.getListHistoryReservation(xs, userId, limit, page, typeReservation, sort).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Same paging and sort arguments as getListHistoryReservation, but without typeReservation.
     */
    fun getAllListHistoryReservation(xs: String, userId: String, limit: Int, page: Int, sort: String, callback: ApiCallback<HistoryReservationResponse>):Disposable{
        return networkService.getAllListHistoryReservation(xs, userId, limit, page, sort).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                },{
                    throwable -> callback.onFailure(throwable)
                }
            )
    }
    /**
     * Like getAllListOrder, with an extra category string between userId and limit. Both methods,
     * like the reservation-history methods, report a HistoryReservationResponse.
     */
    fun getListOrder(xs: String, userId: String,category: String, limit: Int, page: Int, sort: String, callback: ApiCallback<HistoryReservationResponse>):Disposable{
        return networkService.getListOrder(xs, userId, category, limit, page, sort).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) }
            )
    }

    /**
     * Forwards xs, userId, limit, page and sort in the order received, with no category filter.
     */
    fun getAllListOrder(xs: String, userId: String, limit: Int, page: Int, sort: String, callback: ApiCallback<HistoryReservationResponse>):Disposable{
        return networkService.getAllListOrder(xs, userId, limit, page, sort).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) }
            )
    }

    /**
     * Paged notification list for userId. limit and page are forwarded unchanged.
     */
    fun getListNotification(xs: String, userId: String, limit: Int, page: Int, callback: ApiCallback<NotificationResponse>): Disposable{
        return networkService.getListNotification(xs, userId, limit, page).applyDefaultSchedulers()
            .subscribeWithCallbacks({
                response -> callback.onSuccess(response)
            }, {
                throwable -> callback.onFailure(throwable)
            })
    }

    /**
     * Returns the service's StatusResponse and touches no local list. A caller that shows
     * notifications must update its own copy after success.
     */
    fun readNotif(request: Map<String, RequestBody>, callback: ApiCallback<StatusResponse>): Disposable{
        return networkService.readNotif(request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * userId is passed separately from the password fields, which travel as parts in request.
     */
    fun changePassword(userId: String, request: Map<String, RequestBody>, callback: ApiCallback<UserResponse>): Disposable{
        return networkService.changePassword(userId, request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Callers pass xs first, but the service receives eventId, then xs, then userId. Keep this
     * mapping in mind when changing either signature.
     */
    fun getDetailEvent(xs: String, eventId: String, userId: String, callback: ApiCallback<EventDetailResponse>): Disposable{
        return networkService.getDetailEvent(eventId, xs, userId).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                {response -> callback.onSuccess(response)},
                {throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * The argument order is reversed for the service call: meetingId first, then xs.
     */
    fun getDetailMeetingRoom(xs: String, meetingId: String, callback: ApiCallback<MeetingDetailResponse>): Disposable{
        return networkService.getDetailMeetingRoom(meetingId, xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                {
                    response -> callback.onSuccess(response)
                },
                {
                    throwable -> callback.onFailure(throwable)
                }
            )
    }

    /**
     * Uses the trailing-lambda form: the block after the parentheses is the error handler, so
     * success and failure are split the same way as in the other methods.
     */
    fun submitQuestion(request: Map<String, RequestBody>, callback: ApiCallback<BaseResponse>): Disposable{
        return networkService.submitQuestion(request).applyDefaultSchedulers()
            .subscribeWithCallbacks({response -> callback.onSuccess(response)})
            {throwable ->
                callback.onFailure(throwable)}
    }

    /**
     * Fetches the vehicle types for xs in one request with no paging arguments.
     */
    fun getListVehicleType(xs: String, callback: ApiCallback<VehicleTypeResponse>): Disposable{
        return networkService.getListVehicleType(xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })
    }

    /**
     * Fetches the meeting purposes for xs in one request with no paging arguments.
     */
    fun getListMeetingPurpose(xs: String, callback: ApiCallback<PurposeResponse>): Disposable{
        return networkService.getListMeetingPurpose(xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable -> callback.onFailure(throwable) })
    }

    /**
     * The success type is Response<Void>, so the callback receives the HTTP response itself with
     * no parsed body. Its status code is what tells the caller whether the delete took effect.
     */
    fun deleteEvent(id: String, callback: ApiCallback<Response<Void>>): Disposable{
        return networkService.deleteEvent(id).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * xs, eventId and userId reach the service in the same order they arrive.
     */
    fun getListFeedback(xs: String, eventId: String, userId: String, callback:ApiCallback<ListResponse>): Disposable{
        return networkService.getListFeedback(xs, eventId, userId).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * itemList carries one multipart part per item alongside the scalar fields in request. As with
     * deleteEvent, success delivers a bodiless Response, whose status code is the result.
     */
    fun submitFeedback(itemList: List<MultipartBody.Part>, request: Map<String, RequestBody>, callback: ApiCallback<Response<Void>>): Disposable{
        return networkService.submitFeedback(itemList, request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Same shape as submitFeedback, but it calls a separate service method with answers as the
     * parts.
     */
    fun submitHistoryFeedback(answers: List<MultipartBody.Part>, request: Map<String, RequestBody>, callback: ApiCallback<Response<Void>>): Disposable{
        return networkService.submitHistoryFeedback(answers, request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Returns the schedule list for eventId. addRundown and addRundownWithoutFile each emit a
     * single EventScheduleResponse.Schedule from the same response type.
     */
    fun getListEventSchedule(xs: String, eventId: String, callback: ApiCallback<EventScheduleResponse>): Disposable{
        return networkService.getListEventSchedule(xs, eventId).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                },
                { throwable ->
                    callback.onFailure(throwable)
                }
            )
    }

    /**
     * xs, eventId and userId reach the service in the same order they arrive.
     */
    fun getListVote(xs: String, eventId: String, userId: String, callback: ApiCallback<VoteResponse>): Disposable{
        return networkService.getListVote(xs, eventId, userId).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                }, { throwable ->
                    callback.onFailure(throwable)
                }
            )
    }

    /**
     * The service receives voteId before xs, the reverse of this method's parameter order.
     */
    fun getDetailVote(xs: String, voteId: String, callback: ApiCallback<DetailVoteResponse>): Disposable{
        return networkService.getDetailVote(voteId, xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Success delivers a bodiless Response, so the caller reads the outcome from its status code.
     */
    fun submitVote(request: Map<String, RequestBody>, callback: ApiCallback<Response<Void>>): Disposable{
        return networkService.submitVote(request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * As with deleteEvent, the callback gets the raw Response<Void>, and its status code is the
     * result.
     */
    fun deleteVote(id: String, callback: ApiCallback<Response<Void>>): Disposable{
        return networkService.deleteVote(id).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Fetches the information entries for eventId, passing xs and eventId in the order they
     * arrive.
     */
    fun getListInformation(xs: String, eventId: String, callback: ApiCallback<InformationResponse>): Disposable{
        return networkService.getListInformation(xs, eventId).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    fun getDetailInformation(xs: String, infoId: String, callback: ApiCallback<DetailInformationResponse>): Disposable{
        // The service receives infoId before xs, the reverse of this method's parameter order.
        return networkService.getDetailInformation(infoId, xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response ->
                    callback.onSuccess(response)
                },
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * addVote and addVotePhoto share the same parameters and VoteResponse.Vote result and differ
     * only in which service method they call.
     */
    fun addVote(itemList: List<MultipartBody.Part>, request: Map<String, RequestBody>, callback: ApiCallback<VoteResponse.Vote>): Disposable{
        return networkService.addVote(itemList, request).applyDefaultSchedulers()
            .subscribeWithCallbacks({ response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)})
    }

    /**
     * Same shape as addVote, with photoList as the multipart parts.
     */
    fun addVotePhoto(photoList: List<MultipartBody.Part>, request: Map<String, RequestBody>, callback: ApiCallback<VoteResponse.Vote>): Disposable{
        return networkService.addVotePhoto(photoList,request).applyDefaultSchedulers()
            .subscribeWithCallbacks({ response -> callback.onSuccess(response)},
                {throwable -> callback.onFailure(throwable)})
    }

    /**
     * The callback gets the raw Response<Void>, so the caller checks its status code to confirm
     * the delete.
     */
    fun deleteNotification(id: String, callback: ApiCallback<Response<Void>>): Disposable{
        return networkService.deleteNotification(id).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Uses the trailing-lambda form, as submitQuestion does. The reset result arrives as a
     * BaseResponse rather than a bodiless Response.
     */
    fun resetPassword(request: Map<String, RequestBody>, callback: ApiCallback<BaseResponse>): Disposable{
        return networkService.resetPassword(request).applyDefaultSchedulers()
            .subscribeWithCallbacks({response -> callback.onSuccess(response)})
            {error -> callback.onFailure(error)}
    }

    /**
     * The callback gets the raw Response<Void>, so the caller checks its status code to confirm
     * the delete.
     */
    fun deleteFeedback(id: String, callback: ApiCallback<Response<Void>>): Disposable{
        return networkService.deleteFeedback(id).applyDefaultSchedulers()
            .subscribeWithCallbacks({ response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)})
    }

    fun addRundown(requestPhoto: MultipartBody.Part?, request: Map<String, RequestBody>, callback: ApiCallback<EventScheduleResponse.Schedule>): Disposable{
        // requestPhoto is nullable but is force-unwrapped before the service is called. A null
        // therefore throws NullPointerException here, synchronously, no stream is built and
        // onFailure is not invoked. The no-file case goes through addRundownWithoutFile.
        return networkService.addRundown(requestPhoto!!,request).applyDefaultSchedulers()
            .subscribeWithCallbacks({response -> callback.onSuccess(response)},{
                throwable -> callback.onFailure(throwable)
            })
    }

    fun addRundownWithoutFile(request: Map<String, RequestBody>, callback: ApiCallback<EventScheduleResponse.Schedule>): Disposable{
        // Same map and result type as addRundown, without a file part, so it has no null path to
        // guard.
        return networkService.addRundownWithoutFile(request).applyDefaultSchedulers()
            .subscribeWithCallbacks({
                response -> callback.onSuccess(response)
            },{
                    throwable -> callback.onFailure(throwable)
            })
    }

    /**
     * Fetches the speakers for eventId, passing xs and eventId in the order they arrive.
     */
    fun getListSpeaker(xs: String, eventId: String, callback: ApiCallback<SpeakerResponse>): Disposable{
        return networkService.getListSpeaker(xs, eventId).applyDefaultSchedulers()
            .subscribeWithCallbacks({
                response -> callback.onSuccess(response)
            },{
                    throwable -> callback.onFailure(throwable)
            })
    }

    fun editEvent(id: String, requestPhoto: MultipartBody.Part, request: Map<String, RequestBody>, callback: ApiCallback<EventResponse>): Disposable{
        // requestPhoto is non-null here. When the photo does not change, editEventWithoutPhoto
        // sends only the fields.
        return networkService.editEvent(id, requestPhoto, request).applyDefaultSchedulers()
            .subscribeWithCallbacks({
                response -> callback.onSuccess(response)
            },{
                    throwable -> callback.onFailure(throwable)
            })
    }


    fun editEventWithoutPhoto(id: String, request: Map<String, RequestBody>, callback: ApiCallback<EventResponse>): Disposable{
        // Takes the same id and map as editEvent and returns the same EventResponse, but sends no
        // photo part.
        return networkService.editEventWithoutPhoto(id, request).applyDefaultSchedulers()
            .subscribeWithCallbacks({
                response -> callback.onSuccess(response)
            },{
                    throwable -> callback.onFailure(throwable)
            })
    }

    /**
     * Returns a DetailVote, unlike addVote's VoteResponse.Vote, so the create and edit flows
     * handle different result types.
     */
    fun editVote(id: String, itemList: List<MultipartBody.Part>, request: Map<String, RequestBody>, callback: ApiCallback<DetailVote>): Disposable{
        return networkService.editVote(id, itemList, request).applyDefaultSchedulers()
            .subscribeWithCallbacks({response -> callback.onSuccess(response)},
                {throwable -> callback.onFailure(throwable)})
    }

    /**
     * Same shape as editVote, with photoList as the parts.
     */
    fun editVotePhoto(id: String, photoList: List<MultipartBody.Part>, request: Map<String, RequestBody>, callback: ApiCallback<DetailVote>): Disposable{
        return networkService.editVotePhoto(id, photoList, request).applyDefaultSchedulers()
            .subscribeWithCallbacks({response -> callback.onSuccess(response)},
                {throwable -> callback.onFailure(throwable)})
    }

    /**
     * id and xs reach the service in the order they arrive.
     */
    fun getDetailFeedback(id: String, xs: String, callback: ApiCallback<DataResponse>): Disposable{
        return networkService.getDetailFeedback(id, xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                {response -> callback.onSuccess(response)},
                {throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Takes xs first but passes feedbackId first, so the two detail-feedback methods order their
     * arguments differently.
     */
    fun getDetailFeedback2(xs: String, feedbackId: String, callback: ApiCallback<DataResponse>): Disposable{
        return networkService.getDetailFeedback2(feedbackId, xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                {response -> callback.onSuccess(response)},
                {throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * id is passed before the question parts and fields. Success delivers a bodiless Response,
     * whose status code is the result.
     */
    fun submitEditFeedback(id : String, questions: List<MultipartBody.Part>, request: Map<String, RequestBody>, callback: ApiCallback<Response<Void>>): Disposable{
        return networkService.submitEditFeedback(id, questions, request).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    /**
     * Paged list for eventId. limit and page are forwarded unchanged.
     */
    fun getListQuestionSpeaker(xs: String, eventId: String, limit: Int, page: Int, callback: ApiCallback<SpeakerConfigResponse>): Disposable{
        return networkService.getListQuestionSpeaker(xs, eventId, limit, page).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    fun speakerConfig(request: Map<String, RequestBody>, callback: ApiCallback<SpeakerConfigResponse.Speaker>): Disposable{
        // Emits a single SpeakerConfigResponse.Speaker rather than the paged
        // SpeakerConfigResponse.
        return networkService.speakerConfig(request).applyDefaultSchedulers()
            .subscribeWithCallbacks({
                response -> callback.onSuccess(response)
            },{
                    throwable -> callback.onFailure(throwable)
            })
    }

    fun getListEmailMeetingRoom(xs: String,limit: Int, page: Int, keyword: String, category: Int, callback: ApiCallback<EmailListResponse>): Disposable{
        // category is an Int here, while getListEvent takes category as a String.
        return networkService.getListEmailMeetingRoom(xs, limit, page, keyword, category)
            .applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    fun deleteSchedule(scheduleId: String,xs: String, callback: ApiCallback<BaseResponse>): Disposable{
        // Unlike deleteEvent, success delivers a parsed BaseResponse rather than a bodiless
        // Response.
        return networkService.deleteSchedule(scheduleId, xs).applyDefaultSchedulers()
            .subscribeWithCallbacks({response -> callback.onSuccess(response)},{
                throwable -> callback.onFailure(throwable)
            })
    }

    fun getDetailRundown(rundownId: String,xs: String, callback: ApiCallback<EditScheduleResponse>): Disposable{
        // Emits an EditScheduleResponse, the same type both putEditRundown methods emit.
        return networkService.getDetailRundown(rundownId, xs).applyDefaultSchedulers()
            .subscribeWithCallbacks(
                { response -> callback.onSuccess(response)},
                { throwable -> callback.onFailure(throwable)}
            )
    }

    fun putEditRundown(rundownId: String, xs: String,requestFile: MultipartBody.Part, request: Map<String, RequestBody>, callback: ApiCallback<EditScheduleResponse>): Disposable{
        // requestFile is non-null, so this variant always sends a file. putEditRundownWhitoutFile
        // keeps the same rundownId, xs and map without one.
        return networkService.putEditRundown(rundownId, xs, requestFile, request).applyDefaultSchedulers()
            .subscribeWithCallbacks( {response -> callback.onSuccess(response)},
                {throwable -> callback.onFailure(throwable)}
            )
    }

    fun putEditRundownWhitoutFile(rundownId: String, xs: String,request: Map<String, RequestBody>, callback: ApiCallback<EditScheduleResponse>): Disposable{
        // Same arguments as putEditRundown minus the file part, with the same EditScheduleResponse
        // result.
        return networkService.putEditRundownWhitoutFile(rundownId, xs, request).applyDefaultSchedulers()
            .subscribeWithCallbacks( {response -> callback.onSuccess(response)},
                {throwable -> callback.onFailure(throwable)}
            )
    }
}
