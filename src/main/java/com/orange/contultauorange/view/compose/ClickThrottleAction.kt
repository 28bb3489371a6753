/*
 * Wraps an action so it runs only if at least throttleTime has passed since the previous call,
 * with the shared timestamp held in a LongRef.
 */
package com.orange.contultauorange.view.compose

import android.os.SystemClock
import kotlin.jvm.internal.Ref

private class ClickThrottleAction(
    private val lastClickTime: Ref.LongRef,
    private val throttleTime: Long,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (SystemClock.elapsedRealtime() - lastClickTime.element >= throttleTime) {
            action()
        }
        // This runs even when the action was skipped, so with throttleTime 500, taps at 0, 300 and
        // 700 ms run only the first.
        lastClickTime.element = SystemClock.elapsedRealtime()
    }
}
