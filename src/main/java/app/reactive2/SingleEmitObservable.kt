package app.reactive2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Observable that calls [prepare] for each subscriber and then emits [produceValue] once, without completing.
 */
abstract class SingleEmitObservable<T : Any> : Observable<T>() {
    /**
     * prepare gets the observer before the single onNext; no onComplete or onError is ever sent.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        prepare(observer)
        observer.onNext(produceValue())
    }

    protected abstract fun produceValue(): T
    protected abstract fun prepare(observer: Observer<in T>)
}
