package com.orange.contultauorange.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

object ViewTransitionUtils {

    private const val CROSS_FADE_ANIMATION_DURATION_MS = 100

    /**
     * Convert from Density independent pixels (dp) to pixels as required by Android APIs.
     *
     * @param dp the density independent pixels to convert
     * @return the corresponding pixels
     */
    fun dpToPixels(dp: Float, context: Context): Float {
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10dp becomes 30px.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * Cross-fades a single pair of views; the duration defaults to 100 ms.
     */
    fun crossFadeViews(disappearingView: View, appearingView: View, duration: Int = CROSS_FADE_ANIMATION_DURATION_MS) {
        crossFadeViewLists(listOf(disappearingView), listOf(appearingView), duration)
    }

    fun crossFadeViewLists(disappearingViews: List<View>, appearingViews: List<View>, duration: Int) {
        // Views that are already visible keep their current alpha, so a repeat call does not reset
        // it and restart the fade-in from zero.
        for (v in appearingViews) {
            if (v.visibility != View.VISIBLE) {
                v.alpha = 0f
                v.visibility = View.VISIBLE
            }
            // Clearing the listener drops a hide listener left by an earlier fade-out on the same
            // animator, so the reappearing view is not set to GONE when that ends.
            v.animate()
                .setListener(null)
                .alpha(1f)
                .setDuration(duration.toLong())
        }

        for (v in disappearingViews) {
            // Views that are already gone are skipped. Visibility becomes GONE only once the fade
            // has finished.
            if (v.visibility == View.GONE) {
                continue
            }
            v.animate()
                .alpha(0f)
                .setDuration(duration.toLong())
                .setListener(HideOnFadeOutListener(v))
        }
    }

    /**
     * Alpha is restored to 1 after hiding, so a later plain visibility change shows the view
     * opaque.
     */
    private class HideOnFadeOutListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.alpha = 1f
            view.visibility = View.GONE
        }
    }

    /**
     * Convert from density independent pixels to pixels for the current screen.
     *
     * @param dip     Density independent pixel size
     * @param context Context to get screen info from
     * @return Pixel size for the current screen
     */
    fun dipToPixels(dip: Float, context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.resources.displayMetrics)
    }

    /**
     * Sets the layout height linearly between from and to on every frame. willChangeBounds tells
     * the framework that the view's bounds move.
     */
    private class HeightAnimation : Animation {
        private var view: View
        private var startHeight: Int = 0
        private var endHeight: Int = 0

        constructor(view: View, from: Int, to: Int) {
            this.view = view
            this.startHeight = from
            this.endHeight = to
        }

        override fun willChangeBounds(): Boolean {
            return true
        }

        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            // From 100 to 300 at interpolated time 0.25 gives 150.
            val newHeight = startHeight + ((endHeight - startHeight) * interpolatedTime).toInt()
            view.layoutParams.height = newHeight
            view.requestLayout()
        }
    }

    fun expandHeight(v: View, targetHeight: Int, startHeight: Int, duration: Long): Animation {

        // The start height is set before the view becomes visible, so its first frame is not drawn
        // at the old height.
        v.layoutParams.height = startHeight
        v.visibility = View.VISIBLE

        val a = HeightAnimation(v, startHeight, targetHeight)

        // The derived duration uses targetHeight, not the distance from startHeight: 300px at
        // density 2.0 lasts 150 ms.
        if (duration < 0) {
            // Expansion speed of 1dp/ms
            a.duration = (targetHeight / v.context.resources.displayMetrics.density).toLong()
        } else {
            a.duration = duration
        }

        v.startAnimation(a)

        return a
    }

    /**
     * Set the height of the given view to {@code baseHeightPx + heightIncrementDp} and make it visible.
     *
     * @param v                 View to in/decrement the height of and make visible
     * @param baseHeightPx      Base height of the view in pixels
     * @param heightIncrementDp Height increment of the view in pixels
     */
    fun setHeightAndShow(v: View, baseHeightPx: Int, heightIncrementDp: Int) {
        // The increment is added without conversion, so callers pass it in pixels.
        v.layoutParams.height = baseHeightPx + heightIncrementDp
        v.visibility = View.VISIBLE
        v.requestLayout()
    }
}
