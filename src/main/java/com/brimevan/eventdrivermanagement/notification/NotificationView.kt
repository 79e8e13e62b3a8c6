package com.brimevan.eventdrivermanagement.notification

import com.brimevan.eventdrivermanagement.network.response.NotificationResponse.Notification

/**
 * Implemented by the screen; the presenter calls these from network callbacks.
 */
interface NotificationView {

    fun showLoading2()

    fun showError(errorMessage: String)

    fun showNotifications(data: List<Notification>)

    fun hideLoading2()

    fun refreshNotifications()

}
