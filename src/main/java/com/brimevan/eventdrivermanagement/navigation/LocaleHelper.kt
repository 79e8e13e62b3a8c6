/*
 * Produces a Context whose configuration uses the "id" locale, and also makes that locale the JVM
 * default, which affects later SimpleDateFormat calls that give no locale. On API 24 and up the
 * wrapped context comes from createConfigurationContext. Older versions update the resources
 * configuration in place and return the same context. A null context gives null.
 */
package com.brimevan.eventdrivermanagement.navigation

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class LocaleHelper(private val context: Context?) {

    fun getIndonesianContext(): Context? {
        return wrapContext(context, "id")
    }

    @SuppressWarnings("deprecation")
    private fun wrapContext(context: Context?, languageCode: String): Context? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wrapContextApi24(context, languageCode)
        } else {
            wrapContextLegacy(context, languageCode)
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun wrapContextApi24(context: Context?, languageCode: String): Context? {
        // Locale.setDefault runs before the configuration is touched, so it takes effect even when
        // context is null.
        val locale = Locale(languageCode).also { locale -> Locale.setDefault(locale) }
        val configuration = context?.resources?.configuration.apply {
            this?.setLocale(locale)
            this?.setLayoutDirection(locale)
        }

        return context?.createConfigurationContext(configuration)
    }

    private fun wrapContextLegacy(context: Context?, languageCode: String): Context? {
        val locale = Locale(languageCode).also { locale -> Locale.setDefault(locale) }
        val resources = context?.resources
        val configuration = context?.resources?.configuration.apply {
            this?.locale = locale

            // setLayoutDirection only exists from API 17, hence the extra check inside the legacy
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this?.setLayoutDirection(locale)
            }
        }
        // Without this call the legacy path would return the context with its resources unchanged.
        resources?.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
