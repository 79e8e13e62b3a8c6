package com.teltatix.app.map

import com.brimevan.eventdrivermanagement.network.JrPlace

interface LocationView {
    fun showLoading()
    fun hideLoading()
    fun onLocationFound(place: JrPlace)
    fun onLocationError()
}
