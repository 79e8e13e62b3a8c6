package com.brimevan.eventdrivermanagement.announcement.list

import com.brimevan.eventdrivermanagement.network.response.InformationResponse

/**
 * The presenter calls showLoading before each request and hideLoading after either outcome.
 */
interface ListAnnouncementView{
    fun showLoading()
    fun hideLoading()
    fun showAnnouncements(data: List<InformationResponse.Info>)

}
