package com.orange.contultauorange.fragment.subscriptions.argo

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Fades profile pages as they move away from the centre: fully opaque when selected, half
 * transparent one page away.
 */
class SubscriptionsPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f - 0.5f * abs(position).coerceAtMost(1f)
    }
}
