/*
 * Drives a bottom bar that shows either subscriber info (name, active option count, and either the
 * additional-cost row or the OTY points block) or a prepay section, where an options strip and a
 * recharge label cross-fade. Callers bind data through bindCustomerInfo, bindSubscriber,
 * setCronosItemModel or bindPrepayOptions, and these calls mostly switch which child views are
 * visible. The expand or collapse state lives outside this view and reaches it only through the
 * setToggleListener callback and the arrow and alpha setters. Taps become analytics events and
 * EventBus posts instead of being handled here. The recharge label's alpha doubles as state, since
 * isPrepayRechargeLabelVisible reads it back.
 */
package com.orange.contultauorange.view.home.customerinfo

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.bus.events.EventBus
import com.orange.contultauorange.bus.events.NavigationEvent
import com.orange.contultauorange.bus.events.OtyDetailsEvent
import com.orange.contultauorange.util.extensions.formatDecimal
import com.orange.contultauorange.util.extensions.setClickAction
import com.orange.contultauorange.view.OtyInfoSpan

import java.math.BigDecimal

/**
 * FrameLayout whose children all come from the inflated layout, so every member looks them up by
 * id on each call instead of caching references.
 */
class MainBottomBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Profile id sent with the subscriptions navigation event under PROFILE_ID_EXTRA; when null,
     * the event is posted without a bundle.
     */
    var profileId: String? = null

    /**
     * The layout must be inflated before any findViewById below. Click handlers are wired only
     * once here, so later bind calls change only visibility and text.
     */
    init {
        inflate(context, R.layout.view_customer_info_main_bottom_bar, this)

        findViewById<LinearLayout>(ViewIds.additionalCostLayout).setClickAction {
            AnalyticsTracker.trackEvent("Menu_Cronos")
            EventBus.post(NavigationEvent(1))
        }

        findViewById<LinearLayout>(ViewIds.subscriberNameAndOptionsLayout).setClickAction {
            AnalyticsTracker.trackEvent("Menu_Subscriptions")
            // profileId is read when the click happens, not at init, so a value set after
            // construction still goes out with the event.
            profileId?.let {
                val bundle = Bundle().apply {
                    putString(PROFILE_ID_EXTRA, it)
                }
                EventBus.post(NavigationEvent(6, bundle))
            } ?: EventBus.post(NavigationEvent(6))
        }

        findViewById<RelativeLayout>(ViewIds.otyPointsDetails).setClickAction {
            EventBus.post(OtyDetailsEvent())
        }
    }

    /**
     * Rotation 0 is the arrow's resting angle. rotateArrowDown and setTopDragPercent use the same
     * axis, with -180 as the fully turned end.
     */
    fun rotateArrowUp() {
        findViewById<ImageView>(ViewIds.expandArrow).animate()
            .rotation(0f)
            .setDuration(400L)
            .start()
    }

    /**
     * Cross-fades over 400 ms: the options strip fades in while the recharge label fades out. Only
     * alpha changes, so both views keep their visibility and their space in the layout.
     */
    fun showPrepayBottomBar() {
        findViewById<PrepayBottomBarView>(ViewIds.prepayBottomBarView).animate()
            .alpha(1f)
            .setDuration(400L)
            .start()
        findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).animate()
            .alpha(0f)
            .setDuration(400L)
            .start()
    }

    fun rotateArrowDown() {
        findViewById<ImageView>(ViewIds.expandArrow).animate()
            .rotation(-180f)
            .setDuration(400L)
            .start()
    }

    /**
     * Reverse of showPrepayBottomBar: the label fades to 1 and the strip to 0 over the same 400
     * ms.
     */
    fun showPrepayRechargeLabel() {
        findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).animate()
            .alpha(1f)
            .setDuration(400L)
            .start()
        findViewById<PrepayBottomBarView>(ViewIds.prepayBottomBarView).animate()
            .alpha(0f)
            .setDuration(400L)
            .start()
    }

    /**
     * The exact comparison works because showPrepayRechargeLabel and bindPrepayOptions end at
     * exactly 1f. A drag value such as 0.7, or a fade still running, reads as not visible.
     */
    fun isPrepayRechargeLabelVisible(): Boolean {
        return findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).alpha == 1f
    }

    /**
     * Subscriber fields become INVISIBLE, so they still take up their space, while the OTY block
     * becomes GONE. The next bindSubscriber makes the name and options visible again.
     */
    fun clearSubscriberInfo() {
        findViewById<TextView>(ViewIds.subscriberName).visibility = INVISIBLE
        findViewById<TextView>(ViewIds.subscriberName).text = ""
        findViewById<TextView>(ViewIds.subscriberActiveOptions).text = ""
        findViewById<TextView>(ViewIds.subscriberActiveOptions).visibility = INVISIBLE
        findViewById<TextView>(ViewIds.additionalCostValueLabel).visibility = INVISIBLE
        findViewById<TextView>(ViewIds.additionalCostLabel).visibility = INVISIBLE
        findViewById<RelativeLayout>(ViewIds.otyPointsDetails).visibility = View.GONE
    }

    /**
     * Switches the bar to subscriber mode: it hides the prepay label and shows the info block, the
     * arrow and the arrow area.
     */
    fun bindCustomerInfo(customerInfo: CustomerInfoModel) {
        findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.subscriberInfoLayout).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.expandArrow).visibility = View.VISIBLE
        findViewById<RelativeLayout>(ViewIds.arrowLayout).visibility = View.VISIBLE

        // The cost row and the OTY block exclude each other. With installments the cost row is
        // GONE and OTY is shown, otherwise the reverse.
        if (customerInfo.hasInstallments()) {
            findViewById<LinearLayout>(ViewIds.additionalCostLayout).visibility = View.GONE
            findViewById<RelativeLayout>(ViewIds.otyPointsDetails).visibility = View.VISIBLE

            findViewById<TextView>(ViewIds.otyPointsValue).let {
                it.text = otyValueText(customerInfo.otyPointsValue)
            }
            findViewById<TextView>(ViewIds.otyPointsNumber).let {
                it.text = pointsText(customerInfo.otyPoints)
            }
        } else {
            findViewById<LinearLayout>(ViewIds.additionalCostLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.otyPointsDetails).visibility = View.GONE
        }

        // Tints the down arrow with a white MULTIPLY filter. If getDrawable returns null, the let
        // still runs and the ImageView is given a null drawable.
        ContextCompat.getDrawable(context, R.drawable.ico_arrow_down)?.apply {
            colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        }.let { arrowDrawable ->
            findViewById<ImageView>(ViewIds.expandArrow).setImageDrawable(arrowDrawable)
        }
    }

    /**
     * Always hides the prepay strip first. Both branches make the name and options visible and
     * clear their text, so nothing from an earlier subscriber stays; a null model leaves both
     * fields empty but visible.
     */
    fun bindSubscriber(subscriberModel: SubscriberModel?) {
        findViewById<PrepayBottomBarView>(ViewIds.prepayBottomBarView).visibility = View.GONE
        subscriberModel?.let { subscriber ->
            findViewById<TextView>(ViewIds.subscriberName).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.subscriberActiveOptions).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.subscriberName).text = ""
            findViewById<TextView>(ViewIds.subscriberActiveOptions).text = ""
            // A null subscription name leaves the empty text set just above.
            subscriber.getSubscriptionName()?.let { subscriptionName ->
                findViewById<TextView>(ViewIds.subscriberName).text = subscriptionName
            }
            // A null option list counts as 0; for example, three options give "+ 3 optiuni
            // active".
            findViewById<TextView>(ViewIds.subscriberActiveOptions).text =
                "+ ${subscriber.getSubscriptionActiveOptions()?.size ?: 0} optiuni active"
        } ?: run {
            findViewById<TextView>(ViewIds.subscriberName).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.subscriberActiveOptions).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.subscriberName).text = ""
            findViewById<TextView>(ViewIds.subscriberActiveOptions).text = ""
        }
    }

    /**
     * A null model returns before any view is touched, so the bar keeps its current state.
     */
    fun bindPrepayOptions(subscriberModel: SubscriberModel?) {
        subscriberModel ?: return
        val options = subscriberModel.subscriptionOptionsOrderedByStatusAndDate()
        findViewById<RelativeLayout>(ViewIds.subscriberInfoLayout).visibility = View.GONE
        findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).text = "Reincarca PrePay"
        findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).visibility = View.VISIBLE
        // With no options there is nothing to expand, so the label shows at full alpha and the
        // strip, arrow and arrow area are removed. With options the label starts at alpha 0 so the
        // strip shows, and showPrepayRechargeLabel or the drag setter can fade the label in later.
        if (options.isEmpty()) {
            findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).alpha = 1f
            findViewById<PrepayBottomBarView>(ViewIds.prepayBottomBarView).visibility = View.GONE
            findViewById<ImageView>(ViewIds.expandArrow).visibility = View.GONE
            findViewById<RelativeLayout>(ViewIds.arrowLayout).visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).alpha = 0f
            findViewById<PrepayBottomBarView>(ViewIds.prepayBottomBarView).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.expandArrow).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.arrowLayout).visibility = View.VISIBLE
        }
        // The strip is bound in both cases. It recomputes the ordered options itself and stores
        // their count for its own tap handling.
        findViewById<PrepayBottomBarView>(ViewIds.prepayBottomBarView).bindOptions(subscriberModel)
    }

    /**
     * Shows the recharge label without setting its text or alpha, so those come from earlier calls
     * such as bindPrepayOptions.
     */
    fun showPrepayRechargeOnly() {
        findViewById<RelativeLayout>(ViewIds.subscriberInfoLayout).visibility = View.GONE
        findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.expandArrow).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.arrowLayout).visibility = View.GONE
    }

    /**
     * The cost label and value show only when the cost list has entries, and a null model counts
     * as empty. The value text is set either way and is null when cronosTotalCost is null.
     */
    fun setCronosItemModel(cronosItemModel: CronosItemModel?) {
        val cronosTotalCost = cronosItemModel?.cronosTotalCost
        if (cronosItemModel?.costs.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.additionalCostLabel).visibility = View.GONE
            findViewById<TextView>(ViewIds.additionalCostValueLabel).visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.additionalCostLabel).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.additionalCostValueLabel).visibility = View.VISIBLE
        }
        findViewById<TextView>(ViewIds.additionalCostValueLabel).text =
            cronosTotalCost?.additionalCostLabel()
    }

    /**
     * Builds "<amount> EURO valoare online OTY". If formatDecimal gives "12.50" (length 5),
     * OtyInfoSpan covers indices 5 to 10 (" EURO"), and gray at 11sp covers index 10 to the end. A
     * null amount gives an empty spannable.
     */
    private fun otyValueText(amount: BigDecimal?): Spannable {
        amount ?: return SpannableString("")
        val amountStr = amount.formatDecimal()!!
        val fullString = "$amountStr EURO valoare online OTY"
        return SpannableString(fullString).apply {
            // Color the "valoare online OTY" part in gray
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_customer_info_gray)),
                "$amountStr EURO".length,
                fullString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Custom span over the " EURO" part
            setSpan(
                OtyInfoSpan(),
                amountStr.length,
                "$amountStr EURO".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Make valoare online OTY smaller
            setSpan(AbsoluteSizeSpan(11, true), "$amountStr EURO".length, fullString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Same pattern without the custom span: the number keeps the default style, and everything
     * from the space after it is gray and 11sp. For example, "150" gets its spans from index 3 to
     * the end.
     */
    private fun pointsText(amount: BigDecimal?): Spannable {
        amount ?: return SpannableString("")
        val amountStr = amount.formatDecimal()!!
        val fullString = "$amountStr puncte acumulate"
        return SpannableString(fullString).apply {
            // Color rest of string gray
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_customer_info_gray)),
                amountStr.length,
                fullString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Make the points text smaller
            setSpan(AbsoluteSizeSpan(11, true), amountStr.length, fullString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Sends three tap sources to one callback: the strip's expand request, the middle click area
     * and the arrow area. Calling this again replaces all three listeners.
     */
    fun setToggleListener(toggleListener: () -> Unit) {
        findViewById<PrepayBottomBarView>(ViewIds.prepayBottomBarView)
            .setExpandSectionListener { toggleListener() }

        findViewById<View>(ViewIds.prepayMiddleClickArea).setOnClickListener { toggleListener() }
        findViewById<RelativeLayout>(ViewIds.arrowLayout).setOnClickListener { toggleListener() }
    }

    /**
     * Maps a drag fraction to the arrow angle: 0 gives 0°, 0.5 gives -90° and 1 gives -180°, the
     * same end angle as rotateArrowDown.
     */
    fun setTopDragPercent(percent: Float) {
        findViewById<ImageView>(ViewIds.expandArrow).rotation = percent * -180f
    }

    /**
     * The two alphas always add up to 1; for example, percent 0.25 gives the strip 0.75 and the
     * label 0.25. Only percent 1 makes isPrepayRechargeLabelVisible return true.
     */
    fun setTopDragPercentIfCouldExpand(percent: Float) {
        findViewById<PrepayBottomBarView>(ViewIds.prepayBottomBarView).alpha = 1f - percent
        findViewById<TextView>(ViewIds.bottomBarPrepayRechargeLabel).alpha = percent
    }

    companion object {
        /**
         * Bundle key that carries profileId in the navigation event posted on a subscriptions tap.
         */
        const val PROFILE_ID_EXTRA = "profileId"
    }
}
