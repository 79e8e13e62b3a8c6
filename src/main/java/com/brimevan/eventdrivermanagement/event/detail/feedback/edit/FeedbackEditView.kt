/*
 * Calls the edit-feedback presenter makes on its screen: loading, errors, the loaded form and the
 * move to success.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.edit

import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse

interface FeedbackEditView {

    fun showLoading()

    fun hideLoading()

    fun showError(errorMessage: String)

    fun navigateToSuccess()

    fun onFeedbackListLoaded(listItemResponse: FeedbackHistoryResponse)

}
