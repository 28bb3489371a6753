/*
 * Callback contract for receiving touch events, one MotionEvent per call.
 */
package com.orange.contultauorange.fragment.selectmsisdn

import android.view.MotionEvent

interface MotionEventListener {
    fun onMotionEvent(event: MotionEvent)
}
