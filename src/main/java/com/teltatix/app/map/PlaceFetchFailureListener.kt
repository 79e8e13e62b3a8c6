/*
 * Logs a failed place fetch's stack trace; the search flow does nothing else.
 */
package com.teltatix.app.map

import com.google.android.gms.tasks.OnFailureListener

internal object PlaceFetchFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        exception.printStackTrace()
    }
}
