/*
 * Supplies the Context passed to its constructor as the component's unscoped Context binding.
 */
package com.brimevan.eventdrivermanagement.component

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class AppModule(private val context: Context) {
    @Provides
    fun provideContext(): Context {
        return context
    }
}
