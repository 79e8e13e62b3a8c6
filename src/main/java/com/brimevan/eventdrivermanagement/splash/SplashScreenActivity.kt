/*
 * Shows the splash layout and, after a fixed 4000 ms delay, opens the home screen if preferences
 * mark the user as logged in, otherwise the account choice screen. It then finishes itself.
 */
package com.brimevan.eventdrivermanagement.splash

import android.os.Bundle
import android.os.Handler
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.preferences.AppPreferences

class SplashScreenActivity : BaseActivity() {

    lateinit var preferences: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // The preferences field is only read inside the delayed block, long after this injection
        // has run.
        getAppComponent().inject(this)
        scheduleNavigation()
    }

    private fun scheduleNavigation() {
        // A Handler built without a Looper binds to the calling thread's looper, here the main
        // thread, so the block runs on the UI thread.
        Handler().postDelayed({
            if (preferences.isLoggedIn) {
                startActivity(IntentFactory.homeIntent(this))
            } else {
                startActivity(IntentFactory.choiceAccountIntent(this))
            }
            // Finishing takes the splash off the back stack, so back from the next screen does not
            // return here.
            finish()
        }, 4000) // 4 detik
    }
}
