/*
 * Counts down from a start value: an Rx interval ticks once per given time unit, and on the main
 * thread each tick passes the start value minus the elapsed milliseconds to the subclass's onTick.
 */
package com.orange.contultauorange.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

private const val STEP_DIVIDER = 1L

abstract class CountdownTimer {
    var startTime = 0L
        private set
    private var disposables = CompositeDisposable()

    /**
     * clear disposes every running interval but leaves the container usable, so start can be
     * called again afterwards.
     */
    fun cancel() {
        disposables.clear()
    }

    fun start(startValue: Long, tickTimeUnit: TimeUnit) {
        startTime = startValue
        Observable.interval(0, STEP_DIVIDER, tickTimeUnit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // With startValue 10000 and SECONDS, tick 3 gives 10000 - 3000 = 7000; tick 0
                // fires at once and reports the full start value.
                val millisUntilFinished = startTime - tickTimeUnit.toMillis(it)
                onTick(millisUntilFinished)
            }
            .subscribe()
            .addTo(disposables)
    }

    abstract fun onTick(millisUntilFinished: Long)

}
