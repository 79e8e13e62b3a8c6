/*
 * Wraps one private SharedPreferences file named after the app package. Every getter reads a
 * string with a default of "", so an absent key reads as "". The setters write with apply: the new
 * value is visible to reads at once, and the disk write happens later. Several instances read and
 * write the same file, so they always see the same values.
 */
package com.brimevan.eventdrivermanagement.preferences

import android.content.Context

class AppPreferences(context: Context) {

    private var preferences = context.getSharedPreferences(
        context.packageName, Context.MODE_PRIVATE
    )
    val token: String get() = preferences.getString(AppPreferences.KEY_TOKEN, "")

    val fcmToken: String get() = preferences.getString(AppPreferences.KEY_FCM_TOKEN, "")

    val userType: String get() = preferences.getString(AppPreferences.KEY_USER_TYPE, "")

    /**
     * Removes every key, including the user JSON. isLoggedIn then turns false and userId reads "".
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    fun setFcmToken(token: String) {
        preferences.edit().putString(AppPreferences.KEY_FCM_TOKEN, token).apply()
    }

    fun setUserType(type: String) {
        preferences.edit().putString(AppPreferences.KEY_USER_TYPE, type).apply()
    }



    /**
     * Stores whatever text it is given; HomePresenter passes the user as JSON. A null argument
     * removes the key, so userJson then reads "".
     */
    fun setUserJson(userJson: String?) {
        preferences.edit().putString(AppPreferences.KEY_USER, userJson).apply()
    }
    val userJson: String get() = preferences.getString(AppPreferences.KEY_USER, "")

    /**
     * Passing null removes the key, so userId then reads "".
     */
    fun setUserId(s: String?) {
        preferences.edit().putString(AppPreferences.KEY_USER_ID, s).apply()
    }
    /**
     * HomePresenter sends this as the id in getDetailUser.
     */
    val userId: String get() = preferences.getString(AppPreferences.KEY_USER_ID, "")

    /**
     * True once anything non-empty is stored under KEY_USER.
     */
    val isLoggedIn get() = userJson.isNotEmpty()

    fun setStartDate(startDate: String) {
        preferences.edit().putString(AppPreferences.KEY_STARDATE, startDate).apply()
    }
    val startDate: String get() = preferences.getString(AppPreferences.KEY_STARDATE, "")

    fun setEndDate(endDate: String) {
        preferences.edit().putString(AppPreferences.KEY_ENDDATE, endDate).apply()
    }
    val endDate: String get() = preferences.getString(AppPreferences.KEY_ENDDATE, "")




    fun setTimeSelected(timeSelected: String) {
        preferences.edit().putString(AppPreferences.KEY_TIME_SELECT, timeSelected).apply()
    }
    val timeSelected: String get() = preferences.getString(AppPreferences.KEY_TIME_SELECT, "")

    /**
     * The position is stored as a string; callers convert it themselves.
     */
    fun setTimeSelectPosition(position: String) {
        preferences.edit().putString(AppPreferences.KEY_TIME_SELECT_POSITION, position).apply()
    }
    val timeSelectPosition: String get() = preferences.getString(AppPreferences.KEY_TIME_SELECT_POSITION, "")

    fun setEventId(eventId: String) {
        preferences.edit().putString(AppPreferences.KEY_EVENT_ID, eventId).apply()
    }
    val eventId: String get() = preferences.getString(AppPreferences.KEY_EVENT_ID, "")

    private companion object {
        const val KEY_TOKEN                 =       "token"
        const val KEY_FCM_TOKEN             =       "fcmToken"
        const val KEY_USER_TYPE             =       "type_user"
        // setUserJson stores the user JSON under this key, and userJson and isLoggedIn read it
        // back.
        const val KEY_USER                  =       "firstname"
        const val KEY_USER_ID               =       "userId"
        const val KEY_STARDATE              =       "startdate"
        const val KEY_ENDDATE               =       "enddate"
        const val KEY_TIME_SELECT           =       "timeselect"
        const val KEY_TIME_SELECT_POSITION         =       "timeSelectPosition"
        const val KEY_EVENT_ID              =       "eventId"
    }
}
