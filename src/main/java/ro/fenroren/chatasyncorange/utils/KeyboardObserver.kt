/*
 * Turns layout changes of the activity's content view into a stream of keyboard states. Each
 * global layout emits OPEN or CLOSED, distinctUntilChanged drops repeats, and disposing the
 * subscription removes the listener.
 */
package ro.fenroren.chatasyncorange.utils

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

import io.reactivex.Observable

class KeyboardObserver constructor(
        private val activity: Activity
) {
    fun observeKeyboardStatus(): Observable<KeyboardStatus> {
        return Observable.create<KeyboardStatus> { emitter ->

            val content = activity.findViewById<View>(android.R.id.content)!!
            val listener: ViewTreeObserver.OnGlobalLayoutListener =
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val estimatedKeyboardHeight =
                                    content.rootView.height - content.height
                            // The keyboard counts as open when the root view is taller than the
                            // content by more than 15% of the content height. For example, root
                            // 2000 and content 1400 give 600 > 210, so OPEN.
                            val isShowingKeyboard = estimatedKeyboardHeight > content.height * 0.15

                            if (isShowingKeyboard) {
                                emitter.onNext(KeyboardStatus.OPEN)
                            } else {
                                emitter.onNext(KeyboardStatus.CLOSED)
                            }
                        }
                    }
            content.viewTreeObserver.addOnGlobalLayoutListener(listener)
            emitter.setCancellable {
                content.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
                .distinctUntilChanged()
    }
}
