package com.brimevan.eventdrivermanagement.driver.request

import com.brimevan.eventdrivermanagement.network.response.VehicleTypeResponse

/**
 * Screen contract that RequestPresenter drives; getFormParams supplies the extra reservation fields.
 */
interface RequestView {
    fun getFormParams(): Map<String,String>
    fun showLoading()
    fun hideLoading()
    fun showSuccess()
    fun showError(message: String)
    fun showVehicleTypes(vehicleList: List<VehicleTypeResponse.Vehicle>)
}
