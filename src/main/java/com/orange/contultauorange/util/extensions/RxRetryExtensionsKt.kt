/*
 * Adds a Single operator that holds back both outcomes on the given scheduler.
 */
package com.orange.contultauorange.util.extensions

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * An error is re-emitted after delayToRetry, and zipping with a timer holds a success until that
 * delay has passed.
 */
fun <T> Single<T>.retryWithDelay(delayToRetry: Long, timeUnit: TimeUnit, scheduler: Scheduler = AndroidSchedulers.mainThread()): Single<T> = this
        .onErrorResumeNext { error: Throwable -> Single.error<T>(error).delay(delayToRetry, timeUnit, scheduler, true) }
        .zipWith(Single.timer(delayToRetry, timeUnit, scheduler), BiFunction { origin, _ -> origin })
