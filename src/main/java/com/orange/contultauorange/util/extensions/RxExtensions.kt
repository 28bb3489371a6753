package com.orange.contultauorange.util.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The timer emits once, so the result holds only the source's first item, emitted once the delay
 * has passed.
 */
fun <T : Any> Observable<T>.delaySingle(time: Long, unit: TimeUnit): Observable<T> =
    Observable.timer(time, unit).zipWith(this)
        { _: Long, t: T -> t }


/**
 * Both are subscribed at once. The result comes when the later of the delay and the source
 * finishes.
 */
fun <T : Any> Single<T>.delayObservable(time: Long, unit: TimeUnit): Single<T> =
    Single.timer(time, unit).zipWith(this)
        { _: Long, t: T -> t }

/**
 * Upstream work runs on the io scheduler and downstream callbacks run on the main thread.
 */
fun Completable.ioMainCompletable(): Completable =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.ioMainSingle(): Observable<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioMainObservable(): Single<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun Completable.schedulersIoToMain(): Completable = ioMainCompletable()

fun <T> Observable<T>.schedulersIoToMain(): Observable<T> = ioMainSingle()

fun <T> Single<T>.schedulersIoToMain(): Single<T> = ioMainObservable()

fun <T> Flowable<T>.schedulersIoToMain(): Flowable<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * The value arrives no sooner than time after subscription, so a fast answer does not make a
 * loading state flicker. An error is passed on at once.
 */
fun <T : Any> Single<T>.minimumDelay(time: Long, unit: TimeUnit): Single<T> =
    Single.zip(this, Single.timer(time, unit)) { t: T, _: Long -> t }

/**
 * Items are held back until time has passed since subscription; later items pass at once.
 */
fun <T : Any> Observable<T>.minimumDelay(time: Long, unit: TimeUnit): Observable<T> =
    Observable.defer<T> {
        val timer = Observable.timer(time, unit).cache()
        timer.ignoreElements().toObservable<T>()
            .mergeWith(this@minimumDelay.delay { _: T -> timer })
    }
