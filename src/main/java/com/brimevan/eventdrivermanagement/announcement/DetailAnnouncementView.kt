package com.brimevan.eventdrivermanagement.announcement

import com.brimevan.eventdrivermanagement.network.response.DetailInformationResponse

/**
 * showLoading2 runs before each request, and hideLoading2 ends it on both success and failure.
 */
interface DetailAnnouncementView{
    fun showLoading2()
    fun hideLoading2()
    fun showError(errorMessage: String)
    fun showDetail(data: DetailInformationResponse.Info)
}
