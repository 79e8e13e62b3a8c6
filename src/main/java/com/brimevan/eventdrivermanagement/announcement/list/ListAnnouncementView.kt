package com.brimevan.eventdrivermanagement.announcement.list

import com.brimevan.eventdrivermanagement.network.response.InformationResponse

/**
 * The presenter calls showLoading2 before each request and hideLoading2 after either outcome.
 */
interface ListAnnouncementView{
    fun showLoading2()
    fun hideLoading2()
    fun showAnnouncements(data: List<InformationResponse.Info>)

}
