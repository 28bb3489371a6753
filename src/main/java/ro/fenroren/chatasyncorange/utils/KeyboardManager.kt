/*
 * Reports whether the soft keyboard seems open by comparing the activity's content view height
 * with its root view height on each layout pass; each subscription adds its own listener and
 * removes it on disposal.
 */
package ro.fenroren.chatasyncorange.utils

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

class KeyboardManager(private val activity: Activity) {
    // Convenience function
    fun status(): Observable<KeyboardStatus> {
        // Layout passes can repeat with no change in state, so distinctUntilChanged forwards only
        // changes of status.
        return Observable.create(ObservableOnSubscribe<KeyboardStatus> { emitter ->
            val activityRoot =
                activity.findViewById<View>(android.R.id.content)!!

            val listener =
                ViewTreeObserver.OnGlobalLayoutListener {
                    val heightDiff =
                        activityRoot.rootView.height - activityRoot.height

                    // Example: a content height of 1000 gives a threshold of 150, so a root view
                    // 200 taller counts as OPEN and one 100 taller as CLOSED.
                    val marginOfError =
                        activityRoot.height * 0.15

                    if (heightDiff > marginOfError) {
                        emitter.onNext(KeyboardStatus.OPEN)
                    } else {
                        emitter.onNext(KeyboardStatus.CLOSED)
                    }
                }

            activityRoot.viewTreeObserver
                .addOnGlobalLayoutListener(listener)

            emitter.setCancellable(object: Cancellable {
                override fun cancel() {
                    activityRoot.viewTreeObserver
                        .removeOnGlobalLayoutListener(listener)
                }
            })
        }).distinctUntilChanged()
    }
}
