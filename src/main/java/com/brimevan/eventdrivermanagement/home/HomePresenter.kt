/*
 * Fetches the user detail for the stored userId, saves the returned user as JSON in AppPreferences
 * and tells the view the fetch is done. The view is called the same way on success and on failure.
 * The cache is the only channel for the data.
 */
package com.brimevan.eventdrivermanagement.home

import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.UserDetailResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class HomePresenter(
    private val apiService: EventRepository,
    private val preference: AppPreferences,
    private val view: HomeView
){

    private val disposables = CompositeDisposable()

    fun fetchProfile() {
        // The id comes from preference.userId, which is "" when no id was stored.
        val disposable = apiService.getDetailUser(
            id = preference.userId,
            xs = "1",
            callback = object: ApiCallback<UserDetailResponse> {
                override fun onSuccess(response: UserDetailResponse) {
                    // Saved as JSON through setUserJson and parsed back as UserResponse. A
                    // null user is written as the text "null", which parses back to null.
                    preference.setUserJson(Gson().toJson(response.user))
                    view.onProfileFetched()
                }

                // On failure the cache is left alone, so the view re-reads the previous profile.
                override fun onFailure(error: ApiError) {
                    view.onProfileFetched()
                }

            })
        disposables.add(disposable)
    }



}
