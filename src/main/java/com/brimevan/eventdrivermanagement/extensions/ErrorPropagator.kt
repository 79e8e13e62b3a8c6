package com.brimevan.eventdrivermanagement.extensions

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class ErrorPropagator<T> : Function<Throwable, ObservableSource<out T>> {
    // Re-emits the error so it reaches the subscriber's error callback
    override fun apply(t: Throwable): Observable<T> = Observable.error(t)

    companion object {
        // One instance typed Nothing serves streams of any type, since it emits no items.
        val instance = ErrorPropagator<Nothing>()
    }
}
