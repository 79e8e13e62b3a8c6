package com.brimevan.eventdrivermanagement.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.brimevan.eventdrivermanagement.preferences.AppPreferences

class FirebaseInstanceIdService : FirebaseMessagingService() {

    lateinit var preferences: AppPreferences

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * A null token is ignored and any stored fcmToken stays. preferences is lateinit and must be
     * assigned before this runs.
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        if (token != null){
            preferences.setFcmToken(token)
        }
    }
}
