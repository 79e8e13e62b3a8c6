/*
 * The callbacks SendMessagePresenter uses to drive the question screen.
 */
package com.brimevan.eventdrivermanagement.event.detail.sendmessage

interface SendMessageView {
    fun showSpeakers(data: MutableList<String>)
    fun hideLoading()
    fun showLoading()
    fun showError(errorMessage: String)
    fun showSentMessage()
}
