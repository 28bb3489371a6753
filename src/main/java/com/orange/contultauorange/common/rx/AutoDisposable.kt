/*
 * Collects RxJava subscriptions and disposes them all together when the bound Lifecycle reaches
 * ON_DESTROY. bind must run before addDisposable, which otherwise throws NotImplementedError.
 */
package com.orange.contultauorange.common.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AutoDisposable : LifecycleObserver {

    lateinit var compositeDisposable: CompositeDisposable

    fun addDisposable(disposable: Disposable) {
        if (!::compositeDisposable.isInitialized) {
            throw NotImplementedError("must bind AutoDisposable to a Lifecycle first")
        }
        compositeDisposable.add(disposable)
    }

    fun bind(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        compositeDisposable = CompositeDisposable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Once disposed, the composite immediately disposes anything added to it later.
        compositeDisposable.dispose()
    }
}
