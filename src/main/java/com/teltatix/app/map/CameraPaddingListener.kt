/*
 * Sets the map's top padding to the search card's height plus 12 dp, so map controls and the
 * camera center sit below the card. It runs once: on the first global layout it unregisters
 * itself, then measures the card.
 */
package com.teltatix.app.map

import android.support.v7.widget.CardView
import android.view.ViewTreeObserver
import com.google.android.gms.maps.GoogleMap
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.extensions.dpToPx

class CameraPaddingListener internal constructor(private val googleMap: GoogleMap,
                                                 private val activity: MapPickerActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.findViewById<CardView>(R.id.containerSearch).viewTreeObserver.removeOnGlobalLayoutListener(this)
        val height = activity.findViewById<CardView>(R.id.containerSearch).height + 12.dpToPx(activity).toInt()
        googleMap.setPadding(0, height, 0, 0)
    }
}
