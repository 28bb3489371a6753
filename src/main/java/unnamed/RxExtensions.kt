/*
 * Kotlin extensions that pick RxJava schedulers. Each one subscribes on the io scheduler, and it
 * delivers results either on io or on the Android main thread.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

inline fun Completable.asIoThread(): Completable = subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

inline fun <T> Flowable<T>.asIoThread(): Flowable<T> = subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

inline fun <T> Observable<T>.asIoThread(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

/**
 * The threadForUI variants deliver results on the main thread, so subscribers may touch views;
 * Single has only this variant.
 */
inline fun Completable.threadForUI(): Completable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

inline fun <T> Flowable<T>.threadForUI(): Flowable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

inline fun <T> Observable<T>.threadForUI(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

inline fun <T> Single<T>.threadForUI(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
