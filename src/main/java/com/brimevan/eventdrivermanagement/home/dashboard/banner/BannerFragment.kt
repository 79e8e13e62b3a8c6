/*
 * Shows one history item as a banner card. newInstance copies the item's fields into argument
 * strings under fixed keys, and onCreateView reads those keys back, sets fonts and texts, splits
 * the date into day name, day of month, month and year, and attaches a click listener. A tap opens
 * the detail screen that matches the item's content type.
 */
package com.brimevan.eventdrivermanagement.home.dashboard.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseFragment
import com.brimevan.eventdrivermanagement.navigation.DateFormatter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse

class BannerFragment : BaseFragment() {

    companion object {
        /**
         * Keeping the data in arguments rather than fields lets the framework rebuild the fragment
         * with the same values after recreation; every key written here is read back in
         * onCreateView.
         */
        fun newInstance(banner: HistoryReservationResponse.History): BannerFragment {
            val args = Bundle()
            // The date is stored through toString, and that text is what the DateFormatter iso
            // calls in onCreateView receive.
            args.putString("date", banner.reservationDate.toString())
            args.putString("time", banner.startTime)
            args.putString("meeting_location", banner.location)
            args.putString("id", banner.id.toString())
            args.putString("status", banner.descStatus)
            args.putString("action", banner.title)
            args.putString("type", banner.contentType)
            val fragment = BannerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.item_event_banner, container, false)
        view.findViewById<TextView>(R.id.textTitle).typeface = getSemiboldTypeface()
        view.findViewById<TextView>(R.id.dayOfWeek).typeface = getProximaRegularTypeface()
        view.findViewById<TextView>(R.id.dateOfMonth).typeface = getSemiboldTypeface()
        view.findViewById<TextView>(R.id.month).typeface = getProximaRegularTypeface()
        view.findViewById<TextView>(R.id.year).typeface = getSemiboldTypeface()
        view.findViewById<TextView>(R.id.textTime).typeface = getProximaRegularTypeface()
        view.findViewById<TextView>(R.id.textMeetingIn).typeface = getRegularTypeface()
        view.findViewById<TextView>(R.id.textMeetingLocation).typeface = getBoldTypeface()

        // Both stay null if the fragment was created without arguments.
        val date = arguments?.getString("date")
        val id = arguments?.getString("id")

        view.findViewById<TextView>(R.id.textTime).text = arguments?.getString("time")
        view.findViewById<TextView>(R.id.textAction).text = arguments?.getString("action")

        view.findViewById<TextView>(R.id.textMeetingLocation).text = arguments?.getString("meeting_location")
        // One date string feeds four formatter calls; a missing date is passed as an empty string
        // instead of null.
        view.findViewById<TextView>(R.id.dayOfWeek).text = DateFormatter.isoToDayName(date ?: "")
        view.findViewById<TextView>(R.id.dateOfMonth).text = DateFormatter.isoToDayOfMonth(date ?: "")
        view.findViewById<TextView>(R.id.month).text = DateFormatter.isoToMonthName(date ?: "")
        view.findViewById<TextView>(R.id.year).text = DateFormatter.isoToYear(date ?: "")

        val type = arguments?.getString("type")
        // The listener keeps the root view so it can take a context from it when tapped.
        view.setOnClickListener(BannerClickListener(type,view,id))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Picks the detail screen from the content type. String?.equals returns false for a null
     * receiver compared with a non-null string, so a null or unknown type falls to the empty else
     * branch and the tap does nothing.
     */
    private class BannerClickListener(val type:String?,val view: View,val id:String?) : View.OnClickListener {
        override fun onClick(v: View?) {
            when{
              type.equals("event_attendance") || type.equals("event")->{
                  view.context.startActivity(IntentFactory.detailEventIntent(view.context, id!!,"1",false))
              }
              type.equals("reservation_meeting_room")->{
                  view.context.startActivity(IntentFactory.detailMeetingRoomIntent(view.context, id!!,"1",false))
              }

                else ->{}
            }
        }

    }
}
