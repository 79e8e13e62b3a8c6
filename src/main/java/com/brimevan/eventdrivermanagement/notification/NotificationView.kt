/*
 * Callbacks the presenter uses to drive the notification screen: loading state, errors, list
 * contents and reloads.
 */
package com.brimevan.eventdrivermanagement.notification

import com.brimevan.eventdrivermanagement.network.response.NotificationResponse.Notification

interface NotificationView {

    fun showLoading()

    fun showError(errorMessage: String)

    fun showNotifications(data: List<Notification>)

    fun hideLoading()

    fun refreshNotifications()

}
