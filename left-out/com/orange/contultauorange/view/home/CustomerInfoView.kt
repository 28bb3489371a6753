/*
 * Inflates a customer-info layout into a FrameLayout and shows a shimmer skeleton until a model is
 * bound. Binding fills child views with either prepay or postpay data. It also sets the shared
 * flags hasSubscriptions and hasInstallments, which later decide whether toggling, the center-line
 * animation and the bottom-bar callbacks run. Taps and swipes on the card and the bottom bar, drag
 * percent and distance pushed in by a host, and a collapse scale all drive the animated
 * expand/collapse of the lower sections. The host must call setVerticalRange and setExpandingRange
 * first, because the animations use those values as their target heights.
 */
package com.orange.contultauorange.view.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.activity2.MainActivity
import com.orange.contultauorange.activity2.MainActivityHost
import com.orange.contultauorange.j.AnalyticsTracker
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.PrepayInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.model.SubscriptionActiveOptionModel
import com.orange.contultauorange.util.AnimationHelper
import com.orange.contultauorange.util.CurrencyFormatter
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.ViewUtils
import com.orange.contultauorange.view.home.customerinfo.MainBottomBarView
import com.orange.contultauorange.view.home.customerinfo.PrepayContentView
import com.orange.contultauorange.view.home.customerinfo.TopContentView
import com.orange.orangerequests.oauth.requests.phones.SubscriberPpyInfo

import io.supercharge.shimmerlayout.ShimmerLayout

import java.math.BigDecimal

class CustomerInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), CustomerInfoPanel {

    /**
     * Selects how setCollapsedScale shrinks the top content. FULL fades it and scales its whole
     * height; PARTIAL keeps half the height fixed. Init assigns FULL and nothing reassigns it.
     */
    enum class ExpandMode {
        FULL, PARTIAL
    }

    /**
     * Forwards the id to both child views that need it; this view keeps no copy of it.
     */
    override fun setProfileId(profileId: String?) {
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).setProfileId(profileId)
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setProfileId(profileId)
    }

    /**
     * The getter adds maxTopOffsetPx when the top content is prepay and ppyRegistered is set, but
     * the setter stores the raw value, so a read can differ from what was written. For example,
     * with maxTopOffsetPx at 255, writing 200 reads back as 455.
     */
    var draggableComponentTopBound: Float
        get() = draggableTopBound + if (findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay() && ppyRegistered) maxTopOffsetPx else 0
        set(top) {
            draggableTopBound = top
        }

    private var expandingViewListener: ExpandingListener? = null
    /**
     * Only writes the flag and starts no animation; runPendingExpand acts on the stored value
     * later.
     */
    fun setExpanded(isExpanded: Boolean) {
        expanded = isExpanded
    }
    private var toggleListener: ToggleListener? = null
    /**
     * Attached to the card view; a single tap on the card always toggles.
     */
    private val swipeDetector: GestureDetector
    /**
     * Attached to the bottom bar; its swipe handling matches swipeDetector, but a single tap may
     * navigate instead of toggling.
     */
    private val clickDetector: GestureDetector
    /**
     * Read by the registration-row click handler in init, which navigates only when this is null
     * or its status is "REJECTED".
     */
    private var ppyInfo: SubscriberPpyInfo? = null
    /**
     * Shows the registration row only when the top content is prepay and never hides it here;
     * bindPostpayInfo hides it. The flag also changes expandingRange and
     * draggableComponentTopBound.
     */
    override fun setPpyRegistFlag(isRegistered: Boolean) {
        ppyRegistered = isRegistered
        if (findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay()) {
            findViewById<RelativeLayout>(ViewIds.row_ppy_container).visibility = VISIBLE
        }
    }

    /**
     * A null info object or an unmatched status falls to the else branch, which is the only branch
     * that shows the call-to-action container. INVISIBLE keeps the container's space in the
     * layout, so the row does not shift between states.
     */
    override fun setPpyInfo(ppyInfo: SubscriberPpyInfo?) {
        this.ppyInfo = ppyInfo
        val infoTv = findViewById<TextView>(ViewIds.row_ppy_nfo_tview)
        val ctaContainer = findViewById<RelativeLayout>(ViewIds.row_ppy_call_to_action)
        when (ppyInfo?.status) {
            "PENDING_VALIDATION" -> {
                infoTv.text = "Cererea ta este in curs de procesare"
                ctaContainer.visibility = INVISIBLE
            }
            "CONFIRMED" -> {
                infoTv.text = "Acest numar PrePay a fost inregistrat"
                ctaContainer.visibility = INVISIBLE
            }
            else -> {
                infoTv.text = "Acest numar PrePay nu este inregistrat"
                ctaContainer.visibility = VISIBLE
            }
        }
    }

    /**
     * Computed once in init by AnimationHelper.convertDpToPixel from 85. Both the expanding range
     * and the drag top bound are shifted by it when a prepay number is registered.
     */
    private val maxTopOffsetPx: Int
    private var ppyRegistered = false
    /**
     * Set by setCollapsedScale whenever the scale is below 1. While it is true, toggle forwards to
     * the expanding listener instead of animating, and showLoadingSkeleton does nothing.
     */
    private var scaledDown = false
    /**
     * Decides whether the center line is animated and whether it is hidden or shown on bind.
     */
    private var hasInstallments = false
    /**
     * toggle returns early while this is false. Postpay binding sets it true; prepay binding sets
     * it from the subscriber's option list.
     */
    private var hasSubscriptions = false
    /**
     * Used as the full height that bottomContentView and prepayContentView grow to or shrink from
     * during expand/collapse.
     */
    private var verticalRange = 0f
    /**
     * Raw value from setExpandingRange; reads go through expandingRange, which may subtract
     * maxTopOffsetPx.
     */
    private var expandingRangePx = 0f
    private var draggableTopBound = 0f
    /**
     * -1 marks "not measured yet"; setCollapsedScale leaves the top content's size alone until
     * onMeasure stores a positive height.
     */
    private var topContentHeight = -1f
    private var mainContentHeight = 0
    /**
     * Captured once, on the first measure pass with a positive height.
     */
    private var fullHeight = -1f
    private val expandMode: ExpandMode

    private val bottomContentViewHeightInPx: Float
        get() = verticalRange

    /**
     * Target height of expandingView when expanding. For example, an expandingRangePx of 600 with
     * maxTopOffsetPx at 255 gives 345 for a registered prepay number, and 600 otherwise.
     */
    private val expandViewMaxHeightInPx: Float
        get() = expandingRange

    // The prepay registration row takes part of the expanding range when it is shown
    private val expandingRange: Float
        get() = expandingRangePx - if (findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay() && ppyRegistered) maxTopOffsetPx else 0

    /**
     * Stores the raw range; the prepay adjustment is applied on each read, so calling
     * setPpyRegistFlag later still takes effect.
     */
    fun setExpandingRange(range: Float) {
        expandingRangePx = range
    }

    /**
     * Postpay can always toggle; prepay can toggle only once bindModel has found active
     * subscription options.
     */
    override fun canToggle(): Boolean {
        return !findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay() || hasSubscriptions
    }

    /**
     * The center line stays hidden when the customer has installments.
     */
    override fun hideLoadingSkeleton() {
        findViewById<View>(ViewIds.centerLine).setVisibility(if (hasInstallments) View.GONE else View.VISIBLE)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton).setVisibility(View.GONE)
    }

    /**
     * The refresh notice goes to the top content after binding, so it sees the newly bound data.
     */
    override fun bindModelAndRefresh(customerInfoModel: CustomerInfoModel?, selectedSubscriber: SubscriberModel?) {
        bindModel(customerInfoModel, selectedSubscriber)
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).onModelRefreshed()
    }

    /**
     * Returns the same flag as isViewExpanded.
     */
    fun getExpanded(): Boolean {
        return expanded
    }

    private var expanded = false

    override fun isViewExpanded(): Boolean {
        return expanded
    }

    /**
     * True for prepay without subscriptions, or whenever there are subscriptions and the bottom
     * bar reports it can expand. The bottom-bar tap uses this to choose between navigation and
     * toggle.
     */
    private fun canExpand(): Boolean {
        return findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay() && !hasSubscriptions
                || hasSubscriptions && findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).canExpand()
    }

    /**
     * inflate must run before any findViewById call. Sizes read right after inflation are usually
     * 0 because no layout pass has run yet, which is why onMeasure fills them in later.
     */
    init {
        maxTopOffsetPx = AnimationHelper.convertDpToPixel(85f, context).toInt()
        topContentHeight = -1f
        fullHeight = -1f
        expandMode = ExpandMode.FULL
        inflate(context, R.layout.view_customer_info, this)
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setVisibility(View.INVISIBLE)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton).setVisibility(View.VISIBLE)
        findViewById<View>(ViewIds.centerLine).setVisibility(View.INVISIBLE)
        // Likely 0 at this point; the -1 and 0 sentinels let onMeasure replace these values with
        // real sizes.
        topContentHeight = findViewById<TopContentView>(ViewIds.customerInfoTopContentView).getHeight().toFloat()
        mainContentHeight = findViewById<RelativeLayout>(ViewIds.mainContentView).getHeight()
        swipeDetector = GestureDetector(context, object : OnSwipeWithClickListener() {
            // Swipe up toggles only while expanded is true, and swipe down only while it is false,
            // so a repeated swipe in the same direction does nothing. Returning true reports the
            // gesture as handled.
            override fun onSwipe(direction: OnSwipeWithClickListener.Direction?): Boolean {
                if (direction != null) {
                    if (direction == OnSwipeWithClickListener.Direction.up) {
                        if (expanded) {
                            toggle()
                        }
                    } else if (direction == OnSwipeWithClickListener.Direction.down) {
                        if (!expanded) {
                            toggle()
                        }
                    }
                }
                return true
            }

            override fun onSingleTap() {
                super.onSingleTap()
                toggle()
            }
        })
        // Same swipe rules as the card detector; only the single-tap handling below differs.
        clickDetector = GestureDetector(context, object : OnSwipeWithClickListener() {
            override fun onSwipe(direction: OnSwipeWithClickListener.Direction?): Boolean {
                if (direction != null) {
                    if (direction == OnSwipeWithClickListener.Direction.up) {
                        if (expanded) {
                            toggle()
                        }
                    } else if (direction == OnSwipeWithClickListener.Direction.down) {
                        if (!expanded) {
                            toggle()
                        }
                    }
                }
                return true
            }

            override fun onSingleTap() {
                super.onSingleTap()
                // When canExpand holds and the context implements FragmentNavigation, the tap
                // navigates instead of toggling; with any other context it does nothing.
                if (canExpand()) {
                    if (context is FragmentNavigation) (context as FragmentNavigation).navigateTo(3)
                } else {
                    toggle()
                }
            }
        })
        // The analytics event is sent before navigating; navigation is skipped when the context is
        // not a FragmentNavigation.
        ViewUtils.onClick(findViewById<TextView>(ViewIds.payButton)) {
            AnalyticsTracker.getInstance().trackEvent(context.applicationContext,
                    "Home_InvoiceButton")
            if (context is FragmentNavigation) (context as FragmentNavigation).navigateTo(2)
        }
        // The safe cast gives null for any context other than MainActivity, so the click is then a
        // no-op. Postpay also ignores it.
        findViewById<PrepayContentView>(ViewIds.prepayContentView).setOnClickListener(OnClickListener {
            if (findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay()) {
                val host: MainActivityHost? = context as? MainActivity
                host?.openPrepayContent()
            }
        })
        // Lets the prepay section's own bottom control use the same toggle path, including its
        // hasSubscriptions and scaledDown checks.
        findViewById<PrepayContentView>(ViewIds.prepayContentView).setOnMiddleBottomClickListener(OnClickListener {
            toggle()
        })
        ViewUtils.onClick(findViewById<LinearLayout>(ViewIds.pay_other_client)) {
            AnalyticsTracker.getInstance().trackEvent(context.applicationContext,
                    "Invoice_OtherInvoice")
            if (context is FragmentNavigation) (context as FragmentNavigation).navigateTo(17)
        }
        ViewUtils.onClick(findViewById<LinearLayout>(ViewIds.my_invoice)) {
            AnalyticsTracker.getInstance().trackEvent(context.applicationContext,
                    "Invoice_InvoiceDetails")
            if (context is FragmentNavigation) (context as FragmentNavigation).navigateTo(18)
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val dimensions = Point()
        display.getSize(dimensions)
        val screenHeight = dimensions.y
        // The listener returns the detector's result, so whether the bottom bar consumes a touch
        // depends on the gesture detector.
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).setOnTouchListener({ _, motionEvent -> clickDetector.onTouchEvent(motionEvent)
        })
        findViewById<CardView>(ViewIds.card_view).setOnTouchListener(OnTouchListener{ _, motionEvent -> swipeDetector.onTouchEvent(motionEvent)
        })
        // Navigates only when no registration info has been set or the request was rejected;
        // pending and confirmed states ignore the click.
        ViewUtils.onClick(findViewById<RelativeLayout>(ViewIds.row_ppy_container)) {
            if (ppyInfo == null || ppyInfo?.status == "REJECTED" ) {
                if (context is FragmentNavigation) (context as FragmentNavigation).navigateTo(31)
            }
        }
        // Routes the bottom bar's own toggle requests through this view's toggle.
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).setToggleListener { toggle() }
    }

    /**
     * A null model resets hasInstallments to false and changes nothing else, including skipping
     * onModelBound. A prepay model whose prepay info is null takes the postpay branch.
     */
    override fun bindModel(customerInfoModel: CustomerInfoModel?, selectedSubscriber: SubscriberModel?) {
        hasInstallments = customerInfoModel?.hasInstallments() ?: false
        if (customerInfoModel != null) {
            if (customerInfoModel.isPrepay() && customerInfoModel.getPrepayInfo() != null) {
                bindPrepayInfo(customerInfoModel.getPrepayInfo())
                // The bottom content is scaled to 0.01 as well as hidden; the postpay branch
                // restores the scale to 1.
                findViewById<LinearLayout>(ViewIds.bottomContentView).setVisibility(View.GONE)
                findViewById<LinearLayout>(ViewIds.bottomContentView).setScaleX(0.01f)
                findViewById<LinearLayout>(ViewIds.bottomContentView).setScaleY(0.01f)
                findViewById<PrepayContentView>(ViewIds.prepayContentView).setVisibility(View.VISIBLE)
                findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).bindPrepaySubscriber(selectedSubscriber)

                // With a null subscriber, hasSubscriptions keeps whatever value a previous bind
                // left.
                if (selectedSubscriber != null) {
                    val activeOptions: List<SubscriptionActiveOptionModel> = selectedSubscriber.subscriptionOptionsOrderedByStatusAndDate()
                    if (activeOptions.isEmpty()) {
                        hasSubscriptions = false
                        findViewById<PrepayContentView>(ViewIds.prepayContentView).setActiveOptions(listOf())
                    } else {
                        hasSubscriptions = true
                        findViewById<PrepayContentView>(ViewIds.prepayContentView).setActiveOptions(activeOptions)
                    }
                }
            } else {
                // Postpay always counts as having subscriptions, so toggle is allowed for it.
                findViewById<LinearLayout>(ViewIds.bottomContentView).setClickable(true)
                findViewById<PrepayContentView>(ViewIds.prepayContentView).setVisibility(View.GONE)
                findViewById<LinearLayout>(ViewIds.bottomContentView).setVisibility(View.VISIBLE)
                hasSubscriptions = true
                findViewById<LinearLayout>(ViewIds.bottomContentView).setScaleX(1f)
                findViewById<LinearLayout>(ViewIds.bottomContentView).setScaleY(1f)
                bindPostpayInfo(customerInfoModel)
                findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).bindSubscriber(selectedSubscriber)
            }
            findViewById<TopContentView>(ViewIds.customerInfoTopContentView).onModelBound()
        }
    }

    /**
     * True while the shimmer skeleton is showing, which lasts until a bind or hideLoadingSkeleton
     * hides it.
     */
    val isLoadingVisible: Boolean
        get() = findViewById<ShimmerLayout>(ViewIds.loadingSkeleton).getVisibility() == View.VISIBLE

    /**
     * Replaces the skeleton with the top content. The registration row reappears only if
     * setPpyRegistFlag was already called with true. requestLayout makes the new visibilities and
     * sizes take effect.
     */
    private fun bindPrepayInfo(prepayInfo: PrepayInfoModel?) {
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setPrepayCustomerInfo(true)
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).bindPrepayInfo(prepayInfo)
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setVisibility(View.VISIBLE)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton).setVisibility(View.GONE)
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).showPrepayLayout()
        if (ppyRegistered) {
            findViewById<RelativeLayout>(ViewIds.row_ppy_container).setVisibility(View.VISIBLE)
        }
        requestLayout()
    }

    /**
     * A null last-bill amount clears the bill text rather than leaving the old value.
     */
    private fun bindPostpayInfo(customerInfoModel: CustomerInfoModel) {
        findViewById<RelativeLayout>(ViewIds.row_ppy_container).setVisibility(View.GONE)
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).bindCustomerInfo(customerInfoModel)
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setPrepayCustomerInfo(false)
        findViewById<View>(ViewIds.centerLine).setVisibility(if (customerInfoModel.hasInstallments()) View.GONE else View.VISIBLE)
        val lastBillIssuedAmount = customerInfoModel.getLastBillIssuedAmount()
        findViewById<TextView>(ViewIds.bottomLastBillValue).setText(if (lastBillIssuedAmount != null) CurrencyFormatter.format(
                lastBillIssuedAmount) else null)
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setVisibility(View.VISIBLE)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton).setVisibility(View.GONE)
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).bindCustomerInfo(customerInfoModel)
        // Sets a default status label first. If any of the four nullable fields checked below is
        // null, this label stays and the status image is left unchanged.
        findViewById<TextView>(ViewIds.bottomLastBillPayedStatus).setText(R.string.last_invoice_label3)
        if (!(customerInfoModel.isDue() == null || customerInfoModel
                        .isTotalPaid() == null || customerInfoModel
                        .isInvoicePaid() == null || customerInfoModel
                        .getTotalBalanceAmount() == null)) {
            // Overdue means the invoice is due, the total is not paid and the invoice is not paid.
            if (customerInfoModel.isDue() == true && customerInfoModel.isTotalPaid() == false && customerInfoModel
                            .isInvoicePaid() == false) {
                findViewById<TopContentView>(ViewIds.customerInfoTopContentView).showInvoiceStatusMessage(R.string.invoice_overdue_label)
            } else if (customerInfoModel.isDue() == false && customerInfoModel.getLastBillIssuedAmount() != null && (customerInfoModel
                            .getTotalBalanceAmount() > customerInfoModel
                            .getLastBillIssuedAmount()) && customerInfoModel
                            .getTotalBalanceAmount()?.compareTo(BigDecimal.ZERO) == 1
            ) {
                findViewById<TopContentView>(ViewIds.customerInfoTopContentView).showInvoiceStatusMessage(R.string.invoice_remaining_invoices)
            } else if ((customerInfoModel.isDue() == true && customerInfoModel
                            .getTotalBalanceAmount()?.compareTo(BigDecimal.ZERO) == 1 && customerInfoModel
                            .isInvoicePaid() == true)) {
                findViewById<TopContentView>(ViewIds.customerInfoTopContentView).showInvoiceStatusMessage(R.string.invoice_remaining_invoices)
            }
            // The paid and unpaid icons are chosen only from isTotalPaid, independently of the
            // message chosen above.
            if (customerInfoModel.isTotalPaid() == true) {
                showPaidInvoiceStatus()
            } else {
                showUnpaidInvoiceStatus()
            }
        }
        // The progress view gets the model after the status fields; requestLayout then applies all
        // size changes.
        findViewById<CustomerInfoProgressView>(ViewIds.customerInfoProgressView).bind(customerInfoModel)
        requestLayout()
    }

    private fun showUnpaidInvoiceStatus() {
        findViewById<TextView>(ViewIds.bottomLastBillPayedStatus).setText(R.string.last_invoice_label2)
        findViewById<ImageView>(ViewIds.bottomLastBillPayedStatusImage)
                .setImageResource(R.drawable.progress_bg_invoice_bill_status_notpaid_icon)
    }

    private fun showPaidInvoiceStatus() {
        findViewById<TextView>(ViewIds.bottomLastBillPayedStatus).setText(R.string.last_invoice_label3)
        findViewById<ImageView>(ViewIds.bottomLastBillPayedStatusImage).setImageResource(R.drawable.ico_payed)
    }

    /**
     * Every height and alpha animation uses the same 400 ms, so all parts move together. The
     * content sections grow from 100dp to verticalRange, expandingView grows from 1dp to
     * expandingRange and the center line shrinks from 72dp to 40dp. Both content sections fade to
     * alpha 0.
     */
    private fun animateExpand() {
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).prepareExpand()
        AnimationHelper.animateHeight(findViewById<LinearLayout>(ViewIds.bottomContentView),
                AnimationHelper.dpToPx(100f, context).toInt(), bottomContentViewHeightInPx.toInt(), 400L)
        AnimationHelper.animateHeight(findViewById<PrepayContentView>(ViewIds.prepayContentView),
                AnimationHelper.dpToPx(100f, context).toInt(), bottomContentViewHeightInPx.toInt(), 400L)
        AnimationHelper.animateHeight(findViewById<View>(ViewIds.expandingView),
                AnimationHelper.dpToPx(1f, context).toInt(), expandViewMaxHeightInPx.toInt(), 400L)
        if (!hasInstallments) {
            AnimationHelper.animateHeight(findViewById<View>(ViewIds.centerLine),
                    AnimationHelper.dpToPx(72f, context).toInt(), AnimationHelper.dpToPx(40f, context).toInt(), 400L)
        }
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).animateExpand()
        findViewById<LinearLayout>(ViewIds.bottomContentView).animate().alpha(0f).setDuration(400L).start()
        findViewById<PrepayContentView>(ViewIds.prepayContentView).animate().alpha(0f).setDuration(400L).start()
        if (hasSubscriptions) {
            findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).onExpanded()
        }
    }

    /**
     * Reverses animateExpand with the same 400 ms and dp values. The prepay section's alpha is
     * snapped to 0 first and faded back to 1 only for prepay. The bottom content fades back only
     * for postpay, so the hidden section stays transparent.
     */
    private fun animateCollapse() {
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).prepareCollapse()
        findViewById<TopContentView>(ViewIds.customerInfoTopContentView).animateCollapse()
        findViewById<PrepayContentView>(ViewIds.prepayContentView).setAlpha(0f)
        if (!hasInstallments) {
            AnimationHelper.animateHeight(findViewById<View>(ViewIds.centerLine),
                    AnimationHelper.dpToPx(40f, context).toInt(), AnimationHelper.dpToPx(72f, context).toInt(), 400L)
        }
        if (!findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay()) {
            findViewById<LinearLayout>(ViewIds.bottomContentView).animate().alpha(1f).setDuration(400L).start()
        }
        AnimationHelper.animateHeight(findViewById<LinearLayout>(ViewIds.bottomContentView),
                bottomContentViewHeightInPx.toInt(), AnimationHelper.dpToPx(100f, context).toInt(), 400L)
        if (findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay()) {
            findViewById<PrepayContentView>(ViewIds.prepayContentView).animate().alpha(1f).setDuration(400L).start()
        }
        AnimationHelper.animateHeight(findViewById<PrepayContentView>(ViewIds.prepayContentView),
                bottomContentViewHeightInPx.toInt(), AnimationHelper.dpToPx(100f, context).toInt(), 400L)
        AnimationHelper.animateHeight(findViewById<View>(ViewIds.expandingView),
                expandViewMaxHeightInPx.toInt(), AnimationHelper.dpToPx(1f, context).toInt(), 400L)
        if (hasSubscriptions) {
            findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).onCollapsed()
        }
    }

    /**
     * Runs the expand animation when setExpanded(true) or a drag left the flag set, then clears
     * the flag. The next toggle therefore takes the animateCollapse branch.
     */
    fun runPendingExpand() {
        if (expanded) {
            animateExpand()
            expanded = !expanded
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    override fun notifyExpandingView() {
        if (expandingViewListener != null) {
            expandingViewListener?.onExpandingViewRequested()
        }
    }

    /**
     * Skipped while scaledDown, so a collapsed card does not switch to the skeleton.
     */
    override fun showLoadingSkeleton() {
        if (!scaledDown) {
            findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setVisibility(View.INVISIBLE)
            findViewById<ShimmerLayout>(ViewIds.loadingSkeleton).setVisibility(View.VISIBLE)
            findViewById<View>(ViewIds.centerLine).setVisibility(View.INVISIBLE)
            findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).showLoadingSkeleton()
        }
    }

    /**
     * Does nothing without subscriptions. While scaled down, it asks the expanding listener to act
     * instead of animating. Otherwise, a true flag runs animateExpand and a false flag runs
     * animateCollapse; the flag is then inverted and the new value reported to the toggle
     * listener.
     */
    override fun toggle() {
        if (!hasSubscriptions) return

        if (scaledDown) {
            notifyExpandingView()
        } else {
            if (expanded) {
                animateExpand()
            } else {
                animateCollapse()
            }
            expanded = !expanded
            if (toggleListener != null) {
                toggleListener!!.onToggle(expanded)
            }
        }
    }

    /**
     * Each cached size is recorded only once, on the first pass where it is positive. Later passes
     * keep the first value, even if the layout changes size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (fullHeight <= 0f && this.height > 0) {
            fullHeight = this.height.toFloat()
        }
        if (topContentHeight <= 0f && findViewById<TopContentView>(ViewIds.customerInfoTopContentView).getHeight() > 0) {
            topContentHeight = findViewById<TopContentView>(ViewIds.customerInfoTopContentView).getHeight().toFloat()
        }
        if (mainContentHeight == 0) {
            if (findViewById<RelativeLayout>(ViewIds.mainContentView).getHeight() > 0) {
                mainContentHeight = findViewById<RelativeLayout>(ViewIds.mainContentView).getHeight()
            }
        }
    }

    /**
     * With topContentHeight at 300 and a scale of 0.5, FULL sets the height to 150 and alpha to
     * 0.5, while PARTIAL sets 150 + 150 * 0.5 = 225. Any scale below 1 hides the lower sections
     * and sets scaledDown; a scale of 1 or more restores them. In that restore path, installments
     * make the center line INVISIBLE rather than GONE.
     */
    override fun setCollapsedScale(scale: Float) {
        if (expandMode == ExpandMode.FULL) {
            findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setAlpha(scale)
            findViewById<View>(ViewIds.row_ppy_sepparator).setAlpha(scale)
        }
        if (topContentHeight > 0) {
            if (expandMode == ExpandMode.FULL) {
                findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setLayoutParams(
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (topContentHeight * scale).toInt()))
            } else {
                val collapsedHeight = topContentHeight / 2 + topContentHeight / 2 * scale
                findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setLayoutParams(
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, collapsedHeight.toInt()))
            }
        }
        if (scale < 1) {
            scaledDown = true
            findViewById<View>(ViewIds.centerLine).setVisibility(View.GONE)
            findViewById<LinearLayout>(ViewIds.bottomContentView).setVisibility(View.GONE)
            findViewById<PrepayContentView>(ViewIds.prepayContentView).setVisibility(View.GONE)
        } else {
            scaledDown = false
            findViewById<View>(ViewIds.centerLine).setVisibility(if (hasInstallments) View.INVISIBLE else View.VISIBLE)
            findViewById<PrepayContentView>(ViewIds.prepayContentView).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(ViewIds.bottomContentView).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Forwards the model unchanged to the bottom bar.
     */
    @SuppressLint("SetTextI18n")
    override fun setCronosItemModel(cronosItemModel: CronosItemModel?) {
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).setCronosItemModel(cronosItemModel)
    }

    override fun setOnExpandingViewListener(expandingViewListener: ExpandingListener?) {
        this.expandingViewListener = expandingViewListener
    }

    override fun setOnToggleViewListener(toggleViewListener: ToggleListener?) {
        toggleListener = toggleViewListener
    }

    /**
     * A null Uri or a failed bitmap conversion shows the placeholder. If loadDrawable returns
     * null, the current image is left as it is. A BitmapDrawable supplies its bitmap directly;
     * other drawables are converted first.
     */
    override fun setUserImage(image: Uri?) {
        if (image != null) {
            val resImage = KeyboardUtils.loadDrawable(image, context)
            if (resImage != null) {
                if (resImage is BitmapDrawable) {
                    findViewById<ImageView>(ViewIds.profileImage).setImageBitmap(
                            KeyboardUtils.toProfileBitmap(resImage.bitmap))
                } else {
                    val resBitmap = KeyboardUtils.drawableToBitmap(resImage)
                    if (resBitmap != null) {
                        findViewById<ImageView>(ViewIds.profileImage).setImageBitmap(
                                KeyboardUtils.toProfileBitmap(resBitmap))
                    } else {
                        findViewById<ImageView>(ViewIds.profileImage).setImageResource(R.drawable.ico_placeholder)
                    }
                }
            }
        } else {
            findViewById<ImageView>(ViewIds.profileImage).setImageResource(R.drawable.ico_placeholder)
        }
    }

    /**
     * Negative distances are clamped to 0. The same offset is applied over a base of 1 for
     * expandingView and 100dp for both content sections, so all three follow the drag by the same
     * amount.
     */
    fun setTopDragDistance(progress: Int) {
        var heightPx = progress
        if (heightPx < 0) {
            heightPx = 0
        }

        AnimationHelper.applyHeightOffset(findViewById<View>(ViewIds.expandingView), 1, heightPx)
        AnimationHelper.applyHeightOffset(findViewById<LinearLayout>(ViewIds.bottomContentView),
                AnimationHelper.dpToPx(100f, context).toInt(), heightPx)
        AnimationHelper.applyHeightOffset(findViewById<PrepayContentView>(ViewIds.prepayContentView),
                AnimationHelper.dpToPx(100f, context).toInt(), heightPx)
    }

    /**
     * expanded is taken from the raw percent before clamping; a value above 0.8 counts as
     * expanded. Values above 0.96 snap to 1 and values below 0 become 0. For example, 0.97 becomes
     * 1 and -0.2 becomes 0, while 0.85 sets expanded and passes through unchanged.
     */
    fun setTopDragPercent(percent: Float) {
        Logger.debug(CustomerInfoView::class.java.simpleName,
                "Top drag percent $percent")
        expanded = percent > 0.8f
        var normalizedPercent = percent
        if (normalizedPercent > 0.96f) {
            normalizedPercent = 1f
        }
        if (normalizedPercent < 0) {
            normalizedPercent = 0f
        }
        if (normalizedPercent > 1) {
            normalizedPercent = 1f
        }
        findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).setTopDragPercent(normalizedPercent)
        // Postpay fades the bottom content and informs the top content; prepay fades only the
        // prepay section.
        if (!findViewById<TopContentView>(ViewIds.customerInfoTopContentView).isPrepay()) {
            findViewById<View>(ViewIds.bottomContentView).setAlpha(normalizedPercent)
            findViewById<TopContentView>(ViewIds.customerInfoTopContentView).setTopDragPercentNormalizedForPostPay(
                    normalizedPercent)
        } else {
            findViewById<PrepayContentView>(ViewIds.prepayContentView).setAlpha(normalizedPercent)
        }
        if (hasSubscriptions) {
            findViewById<MainBottomBarView>(ViewIds.bottomBarLayout).setTopDragPercentIfCouldExpand(
                    normalizedPercent)
        }
        // The center line gets an offset of -32dp times the percent over a 72dp base. At 0.5 the
        // offset is -16dp, and at 1 it is -32dp, matching the 40dp that animateExpand uses.
        if (!hasInstallments) {
            AnimationHelper.applyHeightOffset(findViewById<View>(ViewIds.centerLine), AnimationHelper
                    .dpToPx(72f, context).toInt(), (AnimationHelper.dpToPx(32f * normalizedPercent, context) * -1).toInt())
        }
        // The listener receives the clamped percent, not the raw input.
        if (toggleListener != null) {
            toggleListener!!.onDragPercentChanged(normalizedPercent)
        }
    }

    fun getVerticalRange(): Float {
        return verticalRange
    }

    /**
     * Must be set before toggling, because animateExpand and animateCollapse read it as the
     * content sections' full height.
     */
    fun setVerticalRange(verticalRange: Float) {
        this.verticalRange = verticalRange
    }
}
