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
