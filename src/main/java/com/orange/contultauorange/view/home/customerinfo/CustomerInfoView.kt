/*
 * Hosts an expandable inner view with an invisible 72 dp handle pinned to its bottom edge, which
 * the user drags vertically through a ViewDragHelper. Touches are intercepted only inside the
 * handle's band, and only when the inner view isn't loading and canIntercept allows it;
 * canIntercept follows the app bar's collapse fraction and the inner view's expandable flag.
 * Handle movement is forwarded to the inner view as a drag offset, a release settles it open or
 * closed, and computeScroll drives that settle animation. Layout changes of the inner view become
 * a 0 to 1 fraction reported through onDrag. App bar scrolling affects interception only after
 * setupWith has been called.
 */
package com.orange.contultauorange.view.home.customerinfo

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.appbar.AppBarLayout
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.util.ViewTransitionUtils
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import java.util.concurrent.atomic.AtomicBoolean

class CustomerInfoView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    /**
     * Receives the expansion fraction in the range 0 to 1, and is called only when it differs from
     * the last value sent.
     */
    var onDrag: ((Float) -> Unit)? = null
    private var lastDragFraction: Float = 0f

    private val internalView: CustomerInfoInternalView = CustomerInfoInternalView(context)
    private val dragHandle: View
    private val dragHelper: ViewDragHelper
    /**
     * Gate for touch interception, written by app bar offset callbacks and by bind.
     */
    private val canIntercept = AtomicBoolean(true)

    private var dragState = ViewDragHelper.STATE_IDLE
    /**
     * Handle offset below minTop in pixels; 0 means closed and dragRange means fully open.
     */
    private var dragTop: Int = 0
    /**
     * Handle top when closed, set by updateOffsets.
     */
    private var minTop: Int = 0
    /**
     * Distance the handle can travel; stays 0 until the first posted updateOffsets runs.
     */
    private var dragRange: Int = 0
    private var fullyExpanded: Boolean = false

    init {
        internalView.elevation = 4.1f
        internalView.id = View.generateViewId()

        addView(internalView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        dragHandle = View(context)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, ViewTransitionUtils.dpToPixels(DRAGGABLE_COMPONENT_HEIGHT_IN_DP, context).toInt()
        )
        // The handle overlaps the bottom strip of the inner view, so a drag starts from that
        // strip.
        layoutParams.addRule(ALIGN_BOTTOM, internalView.id)
        addView(dragHandle, layoutParams)
        dragHelper = ViewDragHelper.create(this, 1.0f, DragHelperCallback())

        with(internalView) {
            addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                dispatchDragProgress(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
        }
    }

    // region View
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Offsets are computed on the first sizing or while they are still unset; posting to the
        // inner view runs the calculation after the current layout pass, when its height is known.
        if ((oldh == 0 && oldw == 0) || dragRange == 0) {
            internalView.post { updateOffsets(h) }
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }
    // endregion

    // region Internal methods
    fun isExpanded(): Boolean = internalView.isExpanded

    override fun computeScroll() {
        // Keeps requesting animation frames while the helper is still settling after a release.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this@CustomerInfoView)
        }
    }

    /**
     * Takes the gesture from children only when the touch lies inside the handle band and the
     * helper recognises a drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when {
            internalView.isLoading || !canIntercept.get() -> false
            else -> isTouchOnDragHandle(event) && dragHelper.shouldInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when {
            internalView.isLoading || !canIntercept.get() -> super.onTouchEvent(event)
            // Once dragging or settling, events keep reaching the helper even after the finger
            // leaves the handle band.
            isTouchOnDragHandle(event) || isDragging() -> {
                dragHelper.processTouchEvent(event)
                true
            }
            else -> super.onTouchEvent(event)
        }
    }
    // endregion

    // region Public Methods
    fun onAppBarOffsetChanged(offset: Int, fraction: Float) {
        internalView.applyScrollOffset(offset, fraction)
        // fraction is 1 with the app bar fully expanded and falls toward 0 as it collapses;
        // dragging is disabled once it is more than half collapsed.
        if (fraction < 0.5f) {
            canIntercept.set(false)
        } else {
            canIntercept.set(internalView.isExpandable)
        }
    }
    // endregion

    private fun isTouchOnDragHandle(event: MotionEvent): Boolean {
        // Only the vertical position is checked, in screen coordinates against rawY, and the
        // band's edges themselves are excluded.
        val tapRect = IntArray(2)
        dragHandle.getLocationOnScreen(tapRect)
        val dragViewHeight = tapRect[1] + dragHandle.measuredHeight
        return tapRect[1] < event.rawY.toInt() && event.rawY.toInt() < dragViewHeight
    }

    private fun isDragging(): Boolean = dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING


    inner class DragHelperCallback : ViewDragHelper.Callback() {

        /**
         * Only the handle can be captured; the inner view follows it through setDragOffset.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child == dragHandle

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val topBound = minTop
            // updateOffsets sets maxOffset to dragRange, so the handle moves between the closed
            // and fully open positions.
            val bottomBound = minTop + internalView.maxOffset.toInt()
            return top.coerceAtLeast(topBound).coerceAtMost(bottomBound)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dragTop = top - minTop
            internalView.setDragOffset(dragTop)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            val settleTop: Int
            // A downward fling faster than 800 px/s opens the view fully whatever its position.
            val refresh = AUTO_OPEN_SPEED_LIMIT < yvel
            // Already resting at either end, so there is nothing to settle.
            if (dragTop == 0) {
                fullyExpanded = false
                return
            }
            if (dragTop == dragRange) {
                fullyExpanded = true
                return
            }

            // Otherwise it snaps to the nearer end, using integer halving: with dragRange 801,
            // dragTop must exceed 400 to open.
            settleTop = when {
                refresh || dragTop > dragRange * 1 / 2 -> minTop + dragRange
                else -> minTop + 0
            }

            if (dragHelper.settleCapturedViewAt(0, settleTop)) {
                ViewCompat.postInvalidateOnAnimation(this@CustomerInfoView)
            }
        }

        override fun getViewVerticalDragRange(child: View): Int = dragRange

        override fun onViewDragStateChanged(state: Int) {
            if (state == dragState) {
                return
            }
            // On coming to rest after dragging or settling, the end state is recorded.
            if ((dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING) && state == ViewDragHelper.STATE_IDLE) {
                if (dragTop == 0) {
                    onSettleClosed()
                } else if (dragTop == dragRange) {
                    fullyExpanded = true
                }
            }
            if (state == ViewDragHelper.STATE_DRAGGING) {
                onDragStarted()
            }
            dragState = state
        }

        private fun onDragStarted() {
        }

        private fun onSettleClosed() {
        }
    }

    fun setupWith(layout: AppBarLayout?, view: NestedScrollView?) {
        internalView.resetAppBarLayoutCallback = {
            layout?.setExpanded(true, true)
            view?.smoothScrollTo(0, 0)
        }
        layout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            // Read once at the first callback; later changes to the scroll range are not picked
            // up.
            private var totalScrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.totalScrollRange
                }
                // Example: a range of 300 with offset -150 gives 0.5, and offset -200 gives about
                // 0.33, which disables dragging.
                val fraction = 1 + (verticalOffset.toFloat() / totalScrollRange)
                onAppBarOffsetChanged(verticalOffset, fraction)
            }
        })
    }

    fun bind(
        msisdn: SubscriberMsisdn?,
        customerInfo: CustomerInfoModel?,
        subscriber: SubscriberModel?,
        cronos: CronosItemModel?
    ) {
        internalView.bindCustomerData(msisdn, customerInfo, subscriber, cronos)
        // After new data, interception follows the inner view's expandable flag.
        canIntercept.set(internalView.isExpandable)
    }

    fun setCollapsed(collapsed: Boolean) = internalView.setLoadingState(collapsed)

    fun reset() {
        internalView.toggleExpansion()
    }

    /**
     * topOffset and the handle height are both 72 dp and cancel out, so dragRange equals the space
     * below the inner view. Example at 3x density: height 1200, inner view 400 and handle 216 px
     * give dragRange 800, and with no top padding minTop is 184.
     */
    private fun updateOffsets(height: Int) {
        val topOffset: Int = ViewTransitionUtils.dpToPixels(DRAGGABLE_COMPONENT_HEIGHT_IN_DP, context).toInt()
        val containerOffset: Int = height - internalView.height
        dragRange = containerOffset - ViewTransitionUtils.dpToPixels(DRAGGABLE_COMPONENT_HEIGHT_IN_DP, context).toInt() + topOffset
        minTop = (paddingTop + internalView.height) - topOffset

        // Keeps the clamp bound in DragHelperCallback equal to dragRange.
        internalView.maxOffset = dragRange.toFloat()
    }

    private fun dispatchDragProgress(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Skipped until the offsets and the inner view's initialHeight are known, which also
        // avoids dividing by zero. Example: bottom 800, initialHeight 400 and dragRange 800 give
        // 0.5.
        when {
            dragRange <= 0 -> {}
            internalView.initialHeight <= 0 -> {}
            else -> {
                val progress = ((bottom - internalView.initialHeight) / dragRange.toFloat()).coerceIn(0f, 1f)
                if (lastDragFraction != progress) {
                    onDrag?.invoke(progress)
                    lastDragFraction = progress
                }
            }
        }

    }

    companion object {
        private val TAG = CustomerInfoView::class.java.simpleName
        private const val DRAGGABLE_COMPONENT_HEIGHT_IN_DP = 72f
        private const val AUTO_OPEN_SPEED_LIMIT = 800.0
    }
}
