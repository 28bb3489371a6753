package com.orange.contultauorange.view.home

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

/**
 * Gesture listener that reports flings as a swipe direction and single taps as onSingleTap.
 */
open class OnSwipeWithClickListener : GestureDetector.SimpleOnGestureListener() {

    enum class Direction {
        up, down, left, right;

        companion object {
            /** Angle in degrees, counter-clockwise from the positive x axis, 0..360. */
            fun fromAngle(angle: Double): Direction = when {
                angle >= 45 && angle < 135 -> up
                angle >= 135 && angle < 225 -> left
                angle >= 225 && angle < 315 -> down
                else -> right
            }
        }
    }

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onSingleTap()
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        val angle = Math.toDegrees(atan2((e1.y - e2.y).toDouble(), (e2.x - e1.x).toDouble()))
        return onSwipe(Direction.fromAngle((angle + 360) % 360))
    }

    open fun onSwipe(direction: Direction?): Boolean = false

    open fun onSingleTap() {}
}
