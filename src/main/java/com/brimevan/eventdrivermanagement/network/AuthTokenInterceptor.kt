package com.brimevan.eventdrivermanagement.network

import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored token, when there is one, as the Authorization header of every request.
 */
class AuthTokenInterceptor(private val preferences: AppPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = preferences.token
        if (token.isEmpty()) return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Token $token").build())
    }
}
