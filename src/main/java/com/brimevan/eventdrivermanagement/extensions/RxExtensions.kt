/*
 * Rx helpers: applyDefaultSchedulers subscribes upstream on the io scheduler and delivers results
 * on the Android main thread. subscribeWithCallbacks subscribes with a success lambda and an error
 * lambda.
 */
package com.brimevan.eventdrivermanagement.extensions

import com.brimevan.eventdrivermanagement.network.ApiError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.applyDefaultSchedulers(): Observable<T> {
    return this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorPropagator.instance)
}

/**
 * Every throwable is wrapped in ApiError, so callers handle one error type.
 */
fun <T> Observable<T>.subscribeWithCallbacks(onSuccess: (T) -> Unit, onError: (ApiError) -> Unit): Disposable {
            return subscribe({ response -> onSuccess(response) },
                            { throwable -> onError(ApiError(throwable)) })
}
