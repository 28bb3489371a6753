/*
 * Hands this Disposable to the given AutoDisposable through its addDisposable method.
 */
package app.rx

import com.orange.contultauorange.common.rx.AutoDisposable
import io.reactivex.disposables.Disposable

fun Disposable.bindDisposable(autoDisposable: AutoDisposable) {
    autoDisposable.addDisposable(this)
}
