/*
 * Shows either the prepay or the postpay bottom panel for the home customer card, picked in bind
 * from the customer info, and drives the shared container's height, the expand arrow's rotation
 * and the prepay panel's alpha. bind sets isPrepay and, for prepay, hasActiveOptions.
 * setScrollProgress stores scrollOffset. expand, collapse and setExpandProgress read these fields,
 * so they only behave correctly after bind has run; until then both flags are false and those
 * calls leave the height alone. Heights move between 62dp (full) and 40dp (reduced).
 */
package com.orange.contultauorange.view.home.customerinfo.bottomview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.util.extensions.animateHeight
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.setHeight
import com.orange.contultauorange.util.extensions.show

class BottomView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    /**
     * Set on every bind; gates all height changes in the expand and scroll methods.
     */
    private var isPrepay: Boolean = false

    /**
     * Written only when a prepay bind has a non-null subscriber, so it can keep an earlier bind's
     * value otherwise.
     */
    private var hasActiveOptions: Boolean = false

    /**
     * Last scroll progress, kept so a later prepay bind without options starts at the matching
     * reduced height.
     */
    private var scrollOffset: Float = 0f

    init {
        inflate(context, R.layout.view_customer_info_bottom_main, this)
    }

    private fun showPrepayLayout(customerInfo: CustomerInfoModel, subscriber: SubscriberModel?) {
        findViewById<PostpayBottomView>(ViewIds.postpayBottomView)!!.hide()
        findViewById<ImageView>(ViewIds.expandArrow)!!.hide()
        findViewById<RelativeLayout>(ViewIds.arrowLayout)!!.hide()
        findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.show()

        // With no subscriber the prepay panel is shown unbound, and neither the height nor
        // hasActiveOptions changes.
        if (subscriber != null) {
            val activeOptions = subscriber.subscriptionOptionsOrderedByStatusAndDate()

            hasActiveOptions = activeOptions.isNotEmpty()
            findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.setHasActiveOptions(activeOptions.isNotEmpty())

            // Without options there is nothing to expand, so the arrow and its tap area are hidden
            // and the height follows scroll instead.
            if (activeOptions.isEmpty()) {
                findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.show()
                findViewById<ImageView>(ViewIds.expandArrow)!!.hide()
                findViewById<RelativeLayout>(ViewIds.arrowLayout)!!.hide()
                // Height tracks scroll: offset 0 gives 62dp, offset 1 gives 40dp, and offset 0.5
                // gives 62 - 11 = 51dp.
                findViewById<RelativeLayout>(ViewIds.containerBottomViews)!!.animateHeight(62.dpToPx() - 22.dpToPx() * scrollOffset)
            } else {
                findViewById<ImageView>(ViewIds.expandArrow)!!.show()
                findViewById<RelativeLayout>(ViewIds.arrowLayout)!!.show()
                findViewById<RelativeLayout>(ViewIds.containerBottomViews)!!.animateHeight(62.dpToPx().toFloat())
            }

            findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.bind(customerInfo, subscriber)
        }
    }

    /**
     * Postpay keeps a fixed 62dp height, and expand, collapse and scroll never resize it because
     * isPrepay is false.
     */
    private fun showPostpayLayout(subscriber: SubscriberModel?, cronos: CronosItemModel?) {
        findViewById<RelativeLayout>(ViewIds.containerBottomViews)!!.animateHeight(62.dpToPx().toFloat())

        findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.hide()
        findViewById<PostpayBottomView>(ViewIds.postpayBottomView)!!.show()
        findViewById<ImageView>(ViewIds.expandArrow)!!.show()
        findViewById<RelativeLayout>(ViewIds.arrowLayout)!!.show()

        findViewById<PostpayBottomView>(ViewIds.postpayBottomView)!!.bind(subscriber, cronos)

        requestLayout()
    }

    /**
     * Rotation 0 is the expanded arrow pose, and the prepay panel fades back in.
     */
    fun expand() {
        findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.animate().alpha(1f)
        findViewById<ImageView>(ViewIds.expandArrow)!!.animate().rotation(0f).setDuration(600L).start()

        // Prepay without options is skipped because its height is governed by setScrollProgress.
        if (isPrepay && hasActiveOptions) {
            findViewById<RelativeLayout>(ViewIds.containerBottomViews)!!.animateHeight(62.dpToPx().toFloat())
        }
    }

    fun collapse() {
        findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.animate().alpha(0f)
        findViewById<ImageView>(ViewIds.expandArrow)!!.animate().rotation(-180f).setDuration(600L).start()

        // Prepay shrinks to 40dp here even without active options, while expand restores 62dp only
        // when options exist.
        if (isPrepay) {
            findViewById<RelativeLayout>(ViewIds.containerBottomViews)!!.animateHeight(40.dpToPx().toFloat())
        }
    }

    /**
     * Progress runs from 0 (expanded) to 1 (collapsed). At 0.5 the arrow is at -90 degrees, the
     * prepay alpha is 0.5 and the height is 62dp - 11dp.
     */
    fun setExpandProgress(progress: Float) {
        findViewById<ImageView>(ViewIds.expandArrow)!!.rotation = -180 * progress
        findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.alpha = 1f - progress

        if (isPrepay && hasActiveOptions) {
            findViewById<RelativeLayout>(ViewIds.containerBottomViews)!!.setHeight(62.dpToPx() - (22.dpToPx() * progress).toInt())
        }
    }

    /**
     * Only prepay reacts. Without options the height shrinks with scroll, while with options the
     * height is left to the expand progress.
     */
    fun setScrollProgress(progress: Float) {
        scrollOffset = progress

        if (isPrepay) {
            if (!hasActiveOptions) {
                findViewById<RelativeLayout>(ViewIds.containerBottomViews)!!.setHeight(62.dpToPx() - (22.dpToPx() * progress).toInt())
            }

            findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.setScrolledUpAlpha(progress)
        }
    }

    fun bind(customerInfo: CustomerInfoModel?, subscriber: SubscriberModel?, cronos: CronosItemModel?) {
        // Prepay needs both the flag and non-null prepayInfo. A null customerInfo falls through to
        // the postpay layout.
        if (customerInfo != null && customerInfo.isPrepay && customerInfo.prepayInfo != null) {
            isPrepay = true
            showPrepayLayout(customerInfo, subscriber)
        } else {
            isPrepay = false
            showPostpayLayout(subscriber, cronos)
        }
    }

    /**
     * Only the two panels are affected; the arrow, click area and container height stay as they
     * are.
     */
    fun hideAll() {
        findViewById<PostpayBottomView>(ViewIds.postpayBottomView)!!.makeInvisible()
        findViewById<PrepayBottomView>(ViewIds.prepayBottomView)!!.makeInvisible()
    }

    /**
     * The click target is arrowLayout, which is hidden for prepay without options, so the listener
     * cannot fire then.
     */
    fun setToggleListener(toggleListener: () -> Unit) {
        findViewById<RelativeLayout>(ViewIds.arrowLayout)!!.setOnClickListener {
            toggleListener()
        }
    }
}
