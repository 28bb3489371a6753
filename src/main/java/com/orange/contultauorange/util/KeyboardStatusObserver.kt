/*
 * Reports soft-keyboard open and closed states as an Observable. It listens to global layouts of
 * the activity's content view and compares that view's height with the window root's height. Only
 * changes are emitted, and disposing the subscription removes the listener.
 */
package com.orange.contultauorange.util

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable

class KeyboardStatusObserver(private val activity: Activity) {

  fun observeKeyboardStatus(): Observable<KeyboardStatus> {
    return Observable.create<KeyboardStatus> { emitter ->
        val rootView = activity.findViewById<View>(android.R.id.content)

        // The keyboard counts as open when the content view is notably shorter than its root view
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
          val screenHeight = rootView.height
          val heightDiff = rootView.rootView.height - rootView.height

          // The threshold is 15% of the content view's own height. Content at 1600 px and root at
          // 2200 px differ by 600, above 240, so the result is OPEN.
          if (heightDiff > screenHeight * 0.15) {
            emitter.onNext(KeyboardStatus.OPEN)
          } else {
            emitter.onNext(KeyboardStatus.CLOSED)
          }
        }

        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        emitter.setCancellable {
          rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }.distinctUntilChanged()
  }
}
