/*
 * Declares a two-way callback: onSuccess receives data of type T, onFailure an ApiError.
 */
package com.brimevan.eventdrivermanagement.network

interface ApiCallback<T> {
    fun onSuccess(data: T)
    fun onFailure(error: ApiError)
}
