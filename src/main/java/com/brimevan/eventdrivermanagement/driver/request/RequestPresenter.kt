/*
 * Sends passenger reservations and vehicle-type lookups through EventRepository and reports
 * outcomes to RequestView. Each call passes an ApiCallback whose success and failure branches both
 * hide the loading indicator before showing a result or the error message. The disposables
 * returned by the repository are collected so that dispose can dispose all outstanding requests
 * together.
 */
package com.brimevan.eventdrivermanagement.driver.request

import com.brimevan.eventdrivermanagement.network.ApiCallback
import com.brimevan.eventdrivermanagement.network.ApiError
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.PassengerData
import com.brimevan.eventdrivermanagement.network.response.ReserveDriverResponse
import com.brimevan.eventdrivermanagement.network.response.VehicleTypeResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import io.reactivex.disposables.CompositeDisposable

class RequestPresenter(private val apiService: EventRepository,
                       private val preference: AppPreferences,
                       private val view: RequestView) {

    /**
     * Once disposed, a CompositeDisposable immediately disposes anything added to it, so requests
     * started after dispose do not stay active.
     */
    private val disposables = CompositeDisposable()

    fun getView(): RequestView {
        return view
    }

    fun submitPassangers(passangers: ArrayList<PassengerData>) {
        view.showLoading()
        // Form fields are read only after showLoading and are sent alongside the passenger list.
        val params = view.getFormParams()
        val disposable = apiService.reserveDriver(passangers,params,
                object : ApiCallback<ReserveDriverResponse> {
                    override fun onSuccess(response: ReserveDriverResponse) {
                        getView().hideLoading()
                        getView().showSuccess()
                    }

                    override fun onFailure(error: ApiError) {
                        getView().hideLoading()
                        getView().showError(error.errorMessage)
                    }

                })

        disposables.add(disposable)
    }

    fun loadVehicleTypes() {
        val disposable = apiService.getListVehicleType("1",
                object : ApiCallback<VehicleTypeResponse> {
                    override fun onSuccess(response: VehicleTypeResponse) {
                        getView().hideLoading()
                        val vehicles = response.vehicles
                        // A response without a vehicle list only hides loading and leaves the
                        // vehicle list on screen unchanged.
                        if (vehicles != null) {
                            getView().showVehicleTypes(vehicles)
                        }
                    }

                    override fun onFailure(error: ApiError) {
                        getView().hideLoading()
                        getView().showError(error.errorMessage)
                    }

                })

        disposables.add(disposable)
    }


    /**
     * Call when the view goes away, so that no callback reaches a view that no longer exists.
     */
    fun dispose() {
        disposables.dispose()
    }

    companion object {

    }
}
