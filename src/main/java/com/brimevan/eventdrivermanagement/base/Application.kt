/*
 * Sets up the whole process when it starts. It registers Crashlytics through Fabric, enables
 * vector drawables from resources, and replaces the VM StrictMode policy with one that detects
 * nothing. It then builds the Dagger component that activities and fragments later read through
 * getAppComponent.
 */
package com.brimevan.eventdrivermanagement.base

import android.content.Context
import android.os.StrictMode
import android.support.multidex.MultiDexApplication
import android.support.v7.app.AppCompatDelegate
import com.crashlytics.android.Crashlytics
import com.brimevan.eventdrivermanagement.component.AppComponent
import com.brimevan.eventdrivermanagement.component.AppModule
import com.brimevan.eventdrivermanagement.component.DaggerAppComponent
import com.brimevan.eventdrivermanagement.navigation.LocaleHelper
import io.fabric.sdk.android.Fabric

class Application : MultiDexApplication() {

    lateinit var appComponent: AppComponent


    override fun onCreate() {
        super.onCreate()

        Fabric.with(this, Crashlytics())
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        // appComponent is lateinit, so reading it before this assignment runs throws.
        appComponent = DaggerAppComponent.builder()
                .setAppModule(AppModule(this))
                .build()



    }

    override fun attachBaseContext(base: Context?) {
        // Wrapping the base context here makes the application context use whatever context
        // LocaleHelper's getIndonesianContext returns.
        super.attachBaseContext(LocaleHelper(base).getIndonesianContext())
    }

}
