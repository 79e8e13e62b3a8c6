/*
 * HomePresenter calls this when a profile fetch ends, with or without success.
 */
package com.brimevan.eventdrivermanagement.home

interface HomeView {
    fun onProfileFetched()
}
