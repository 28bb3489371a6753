/*
 * Wraps RxBus for posting events and subscribing to them by class. Subscriptions run upstream on
 * the io scheduler and deliver to callbacks on the Android main thread. listen adds each
 * subscription to a caller's CompositeDisposable; listenAutoDisposed passes it to bindDisposable
 * instead.
 */
package jalnetec

import com.orange.contultauorange.common.rx.AutoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import rxbus.RxBus
import app.rx.bindDisposable

object RxBusHelper {

    // Callers written against a single shared instance reach the same object.
    val instance: RxBusHelper
        get() = this

    @JvmStatic
    public fun send(event: Any) {
        RxBus.post(event)
    }

    @JvmStatic
    public fun post(event: Any) {
        RxBus.send(event)
    }

    /**
     * Returns the Disposable also added to the composite, so disposing either one ends this
     * subscription.
     */
    fun <T> listen(eventType: Class<T>, disposable: CompositeDisposable, callback: (T) -> Unit): Disposable {
        return RxBus.listen(eventType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                callback.invoke(it)
            }
            .addTo(disposable)
    }

    /**
     * Returns nothing, so the caller has no handle to this subscription.
     */
    fun <T> listenAutoDisposed(eventType: Class<T>, disposable: AutoDisposable, callback: (T) -> Unit) {
        RxBus.listen(eventType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                callback.invoke(it)
            }
            .bindDisposable(disposable)
    }
}
