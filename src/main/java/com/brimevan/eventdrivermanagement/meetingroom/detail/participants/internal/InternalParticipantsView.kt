package com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal

interface InternalParticipantsView {
    fun showLoading2()
    fun hideLoading2()
    /**
     * Receives emails in response order. Entries may be null.
     */
    fun showNames(names: List<String?>)
}
