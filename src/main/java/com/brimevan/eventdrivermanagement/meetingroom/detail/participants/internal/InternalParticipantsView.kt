package com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal

/**
 * Callbacks through which the presenter reports loading state and found email strings.
 */
interface InternalParticipantsView {
    fun showLoading()
    fun hideLoading()
    fun showNames(names: List<String?>)
}
