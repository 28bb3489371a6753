/*
 * Shrinks ViewPager pages to between 70% and full size depending on how far each sits from the
 * padding-adjusted center. The same 0..1 progress is passed on to pages that implement
 * ScalableStateView.
 */
package com.orange.contultauorange.fragment.recharge.common

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

class ScalePageTransformer(private val viewPager: ViewPager) : ViewPager.PageTransformer {
    private val minScale = 0.7f
    /**
     * A value of -1 means the ratio has not been computed yet.
     */
    private var leftPaddingRatio = -1f

    override fun transformPage(page: View, position: Float) {
        // Computed once, on the first transform, from the pager's measured width and padding
        if (leftPaddingRatio == -1f) {
            val maxWidth = viewPager.measuredWidth - viewPager.paddingLeft - viewPager.paddingRight
            leftPaddingRatio = viewPager.paddingLeft.toFloat() / maxWidth
            val paddingLeft = viewPager.paddingLeft
        }
        // Measures the offset from just after the left padding; e.g. padding 60 over 600 px of
        // content gives ratio 0.1, so position 0.6 yields realPosition 0.5, progress 0.5 and scale
        // 0.85.
        val realPosition = position - leftPaddingRatio
        if (realPosition <= 1) {
            val progress = 1 - min(1f, abs(realPosition))
            page.scaleY = minScale + (1 - minScale) * progress
            page.scaleX = minScale + (1 - minScale) * progress
            applyStateProgress(page, progress)
        } else {
            // With a non-negative ratio, position is above 1 here, so progress is 0 and the page
            // stays at minimum scale.
            val progress = 1 - min(1f, abs(position))
            page.scaleY = minScale + (1 - minScale) * progress
            page.scaleX = minScale + (1 - minScale) * progress
            applyStateProgress(page, progress)
        }
    }

    fun applyStateProgress(view: View, progress: Float) {
        if (view is ScalableStateView) {
            view.dispatchScale(progress)
        }
    }
}
