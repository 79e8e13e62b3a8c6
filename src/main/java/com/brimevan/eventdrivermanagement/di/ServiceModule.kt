/*
 * Dagger module whose two unscoped providers each construct a fresh location object from the
 * injected Context whenever one is requested, with no shared state between them.
 */
package com.brimevan.eventdrivermanagement.di

import android.content.Context
import com.brimevan.eventdrivermanagement.navigation.LocationHelper
import com.brimevan.eventdrivermanagement.navigation.LocationStatusChecker
import dagger.Module
import dagger.Provides

@Module
class ServiceModule {

    @Provides
    fun provideLocationStatusChecker(context: Context): LocationStatusChecker {
        return LocationStatusChecker(context)
    }

    @Provides
    fun provideLocationHelper(context: Context): LocationHelper {
        return LocationHelper(context)
    }
}
