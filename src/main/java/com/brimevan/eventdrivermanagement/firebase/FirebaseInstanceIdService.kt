/*
 * Keeps the latest Firebase messaging token in AppPreferences. onCreate builds the preferences
 * object before the service gets any onNewToken call.
 */
package com.brimevan.eventdrivermanagement.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.brimevan.eventdrivermanagement.preferences.AppPreferences

class FirebaseInstanceIdService : FirebaseMessagingService() {

    /**
     * Set in onCreate; onNewToken needs it to exist already.
     */
    lateinit var preferences: AppPreferences

    override fun onCreate() {
        super.onCreate()
        preferences = AppPreferences(this)
    }

    /**
     * A null token is ignored and any stored fcmToken stays.
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        if (token != null){
            preferences.setFcmToken(token)
        }
    }
}
