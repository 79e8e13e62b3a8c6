/*
 * Callbacks SpeakerPresenter uses to drive the speaker screen: progress display, the loaded list,
 * errors and a successful update.
 */
package com.brimevan.eventdrivermanagement.event.speaker

import com.brimevan.eventdrivermanagement.network.response.SpeakerConfigResponse

interface SpeakerView {

    fun showLoading()

    fun showSpeakers(speakers: List<SpeakerConfigResponse.Speaker>)

    fun showError(errorMessage: String)

    fun hideLoading()

    fun showAddSuccess()
}
