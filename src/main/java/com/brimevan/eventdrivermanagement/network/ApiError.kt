/*
 * Turns a failed call's Throwable into a message fit for the user. A connection problem other than
 * a timeout shows the exception's own message. An HTTP error shows the message parsed from the
 * error body's JSON, or "Something went wrong." when parsing fails or gives no message. All other
 * errors fall back to that same text.
 */
package com.brimevan.eventdrivermanagement.network

import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.extensions.takeIfNotEmpty
import com.brimevan.eventdrivermanagement.network.response.ErrorResponse
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class ApiError(private val throwable: Throwable) {

    private val errorBody: String?
    val errorMessage: String
        get() = when {
            // SocketTimeoutException is itself an IOException, so a timeout skips this branch and
            // lands in else.
            throwable is IOException && throwable !is SocketTimeoutException -> "There's problem with your connection. ${throwable.message}"
            throwable is HttpException -> parseErrorResponse()?.message?.let { it.takeIfNotEmpty("Something went wrong.") }
                ?: "Something went wrong."
            else -> "Something went wrong."
        }

    init {
        // The error body is read once, at construction, because OkHttp's response body is
        // one-shot; keeping it lets errorMessage be read many times.
        errorBody = if (throwable is HttpException) {
            throwable.response()?.errorBody()?.string()
        } else {
            ""
        }
    }

    private fun parseErrorResponse(): ErrorResponse? {
        return try {
            Gson().fromJson(errorBody, ErrorResponse::class.java)
        } catch (ex: Exception) {
            null
        }
    }

}
