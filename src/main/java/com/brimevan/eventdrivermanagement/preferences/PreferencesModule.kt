/*
 * Dagger module that builds a new AppPreferences from the provided Context on each injection,
 * since the method has no scope annotation.
 */
package com.brimevan.eventdrivermanagement.preferences

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class PreferencesModule {
    @Provides
    fun providePreferences(context: Context): AppPreferences {
        return AppPreferences(context)
    }
}
