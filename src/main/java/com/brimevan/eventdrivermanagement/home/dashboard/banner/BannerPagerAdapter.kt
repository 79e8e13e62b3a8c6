/*
 * Pages through the banner list, creating one BannerFragment per item when the pager asks for that
 * position; the page count follows the list's current size.
 */
package com.brimevan.eventdrivermanagement.home.dashboard.banner

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse

class BannerPagerAdapter(fm: FragmentManager, private val banner: ArrayList<HistoryReservationResponse.History>)
    : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return BannerFragment.newInstance(banner[position])
    }


    override fun getCount(): Int {
        return banner.size
    }


}
