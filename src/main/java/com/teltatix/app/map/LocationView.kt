package com.teltatix.app.map

import com.brimevan.eventdrivermanagement.network.Place2

interface LocationView {
    fun showLoading()
    fun hideLoading()
    fun onLocationFound(place: Place2)
    fun onLocationError()
}
