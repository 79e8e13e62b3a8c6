package com.brimevan.eventdrivermanagement.announcement

import com.brimevan.eventdrivermanagement.network.response.DetailInformationResponse

/**
 * showLoading runs before each request, and hideLoading ends it on both success and failure.
 */
interface DetailAnnouncementView{
    fun showLoading()
    fun hideLoading()
    fun showError(errorMessage: String)
    fun showDetail(data: DetailInformationResponse.Info)
}
