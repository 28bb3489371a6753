package com.orange.contultauorange.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View

/**
 * Unit conversion, height animations and keeping a focused input visible above the keyboard.
 */
object AnimationHelper {

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float = dpToPx(dp, context)

    /** Animates the view's layout height from one value to another. */
    @JvmStatic
    fun animateHeight(view: View, fromHeight: Int, toHeight: Int, duration: Long) {
        ValueAnimator.ofInt(fromHeight, toHeight).apply {
            this.duration = duration
            addUpdateListener { applyHeightOffset(view, it.animatedValue as Int, 0) }
            start()
        }
    }

    /** Sets the view's height to the base height plus the offset (the offset may be negative). */
    @JvmStatic
    fun applyHeightOffset(view: View, baseHeight: Int, offset: Int) {
        val params = view.layoutParams ?: return
        params.height = baseHeight + offset
        view.layoutParams = params
    }

    /** Fades the first view out (then hides it) and the second one in. */
    @JvmStatic
    fun crossFade(fadeOut: View, fadeIn: View) {
        fadeIn.alpha = 0f
        fadeIn.visibility = View.VISIBLE
        fadeIn.animate().alpha(1f).setDuration(300).start()
        fadeOut.animate().alpha(0f).setDuration(300).withEndAction { fadeOut.visibility = View.GONE }.start()
    }

    /** Whenever the layout changes (the keyboard opens), the focused input inside the view is scrolled into sight. */
    @JvmStatic
    fun attach(view: View, activity: Activity?) {
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val focused = activity?.currentFocus ?: return@addOnGlobalLayoutListener
            val rect = Rect()
            focused.getDrawingRect(rect)
            focused.requestRectangleOnScreen(rect)
        }
    }

    object Helper {
        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Float = AnimationHelper.dpToPx(dp, context)

        @JvmStatic
        fun adjustForKeyboard(view: View, activity: Activity?) = attach(view, activity)
    }
}
