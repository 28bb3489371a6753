/*
 * Renders the summary block at the top of the customer home screen for either a postpay account or
 * a prepay account, and turns taps on its labels into navigation and open-URL events on the
 * EventBus. A caller sets isPrepayCustomerInfo and profileId, binds data with bindCustomerInfo or
 * bindPrepayInfo, and then calls setupRightAreaClickListeners. After that, it may call
 * showNonAdminState or showWarning to overlay extra state. The bind methods reset the labels,
 * colours and visibilities that those overlays change, so the overlays must be applied after each
 * bind. The fade and drag methods change only alpha, never visibility, so they work alongside
 * whatever the last bind or overlay showed.
 */
package com.orange.contultauorange.view.home.customerinfo

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds.bottomLeftDescriptionLabel
import com.orange.contultauorange.ViewIds.bottomLeftValueCurrencyLabel
import com.orange.contultauorange.ViewIds.bottomLeftValueLabel
import com.orange.contultauorange.ViewIds.bottomLeftValueLabelLayout
import com.orange.contultauorange.ViewIds.bottomRightBecomeAdminLayout
import com.orange.contultauorange.ViewIds.bottomRightDescription
import com.orange.contultauorange.ViewIds.bottomRightValue
import com.orange.contultauorange.ViewIds.bottomRightValueCurrencyValueLabel
import com.orange.contultauorange.ViewIds.bottomRightValueInfoPointIcon
import com.orange.contultauorange.ViewIds.bottomRightValueLabelLayout
import com.orange.contultauorange.ViewIds.customerInfoRightLayout
import com.orange.contultauorange.ViewIds.installmentsAllPayButton
import com.orange.contultauorange.ViewIds.installmentsTopContentContainer
import com.orange.contultauorange.ViewIds.mainTopContentContainer
import com.orange.contultauorange.ViewIds.topLeftDescriptionLabel
import com.orange.contultauorange.ViewIds.topLeftLabel
import com.orange.contultauorange.ViewIds.topLeftValueCurrencyLabel
import com.orange.contultauorange.ViewIds.topLeftValueLabel
import com.orange.contultauorange.ViewIds.topRightDescriptionLabel
import com.orange.contultauorange.ViewIds.topRightLabel
import com.orange.contultauorange.ViewIds.topRightValueCurrencyLabel
import com.orange.contultauorange.ViewIds.topRightValueLabel
import com.orange.contultauorange.ViewIds.topRightValueLabelLayout
import com.orange.contultauorange.ViewIds.totalBalanceDueDateValue
import com.orange.contultauorange.ViewIds.totalBalanceValue
import com.orange.contultauorange.ViewIds.totalInstallmentsLabel
import com.orange.contultauorange.ViewIds.totalInstallmentsValue
import com.orange.contultauorange.ViewIds.totalServicesLabel
import com.orange.contultauorange.ViewIds.totalServicesValue
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.PrepayInfoModel
import com.orange.contultauorange.n.AnalyticsTracker
import com.orange.contultauorange.q.b.EventBus
import com.orange.contultauorange.q.b.NavigationEvent
import com.orange.contultauorange.q.b.OpenUrlEvent
import com.orange.contultauorange.q.b.OtyDetailsEvent
import com.orange.contultauorange.util.CurrencyFormatter
import com.orange.contultauorange.util.PriceFormatter
import com.orange.contultauorange.util.extensions.formatDecimal
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.onClick
import com.orange.contultauorange.util.extensions.show

/**
 * All widgets come from the inflated layout and are looked up by id on every use; no view
 * references are cached.
 */
class TopContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * This flag is read at click time by onRightAreaClicked and by both fade methods. It is read
     * only once, at setup time, by setupRightAreaClickListeners, so changing it later does not
     * update the bottom-right listeners until that method runs again.
     */
    var isPrepayCustomerInfo: Boolean = false
     /**
      * This value is read only when the become-admin area is tapped, so it can be set after
      * construction; a null value is put into the bundle unchanged.
      */
     var profileId:String? = null

    init {
        // Inflating with this view as the root attaches the layout's children directly, which is
        // why findViewById works on this view right away.
        View.inflate(context, R.layout.view_customer_info_top_content, this)

        findViewById<RelativeLayout>(bottomRightBecomeAdminLayout).onClick {
            // A fresh bundle is built on each tap, so it carries the profileId as it is at that
            // moment.
            val data =  Bundle().apply {
                putString("profileId", profileId)
            }
            EventBus.post(NavigationEvent(22, data))
        }

        findViewById<TextView>(installmentsAllPayButton).onClick {
            // The analytics event is recorded before navigating, so it is logged even if the
            // navigation is handled elsewhere.
            AnalyticsTracker.trackEvent("Home_InvoiceButton")
            EventBus.post(NavigationEvent(2))
        }

        // consumes clicks on the right area without any action
        findViewById<RelativeLayout>(customerInfoRightLayout).onClick {
        }
        // The installments label and value share one handler, and the services pair shares
        // another, so each row works as a single tap target.
        findViewById<TextView>(totalInstallmentsLabel).onClick { openInstallmentsUrl() }
        findViewById<TextView>(totalInstallmentsValue).onClick { openInstallmentsUrl() }
        findViewById<TextView>(totalServicesLabel).onClick { openInvoicesUrl() }
        findViewById<TextView>(totalServicesValue).onClick { openInvoicesUrl() }
        // The info icon always posts a detail event, whatever the account type; bindPrepayInfo
        // hides the icon, which is what keeps it out of the prepay layout.
        findViewById<ImageView>(bottomRightValueInfoPointIcon).onClick {
            EventBus.post(OtyDetailsEvent())
        }
    }

    /**
     * Prepay taps open a web page and postpay taps post a navigation event. Because the flag is
     * read when the tap happens, the top-right labels follow the current account type without
     * being wired again.
     */
    private fun onRightAreaClicked() {
        if (isPrepayCustomerInfo) {
            EventBus.post(OpenUrlEvent("https://www.operator.example/myaccount/phoneCredit"))
        } else {
            EventBus.post(NavigationEvent(7))
        }
    }

    private fun openInstallmentsUrl() {
        EventBus.post(OpenUrlEvent("https://www.operator.example/myaccount/reshape/invoice-cronos/installments"))
    }

    private fun openInvoicesUrl() {
        EventBus.post(OpenUrlEvent("https://www.operator.example/myaccount/reshape/invoice-cronos/invoices"))
    }

    /**
     * This does nothing for prepay, so prepay views keep whatever alpha they had. Each animation
     * starts from the view's current alpha and runs for 400 ms toward the resting values used by
     * setTopDragPercentNormalizedForPostPay at zero drag.
     */
    fun fadeInPostpayViews() {

        if (!isPrepayCustomerInfo) {

            findViewById<RelativeLayout>(bottomRightBecomeAdminLayout).animate().alpha(1f).setDuration(400L).start()
            findViewById<LinearLayout>(bottomLeftValueLabelLayout).animate().alpha(1f).setDuration(400L).start()

            findViewById<ImageView>(bottomRightValueInfoPointIcon).animate().alpha(1f).setDuration(400L).start()
            // Description labels settle at 0.6 rather than 1, which matches the 0.6 baseline in
            // the drag method, so a fade-in and a drag back to zero end in the same state.
            findViewById<TextView>(bottomLeftDescriptionLabel).animate().alpha(0.6f).setDuration(400L).start()
            findViewById<TextView>(bottomRightValue).animate().alpha(1f).setDuration(400L).start()
            findViewById<TextView>(bottomRightValueCurrencyValueLabel).animate().alpha(1f).setDuration(400L).start()
            findViewById<TextView>(bottomRightDescription).animate().alpha(0.6f).setDuration(400L).start()
            findViewById<TextView>(installmentsAllPayButton).animate().alpha(1f).setDuration(400L).start()

        }

    }

    /**
     * This is the reverse of fadeInPostpayViews: the same eight views go to alpha 0 over 400 ms.
     * Visibility is unchanged, so the views stay laid out and can still receive clicks.
     */
    fun fadeOutPostpayViews() {
        if (!isPrepayCustomerInfo) {

            findViewById<LinearLayout>(bottomLeftValueLabelLayout).animate().alpha(0f).setDuration(400L).start()
            findViewById<TextView>(bottomLeftDescriptionLabel).animate().alpha(0f).setDuration(400L).start()
            findViewById<TextView>(bottomRightValue).animate().alpha(0f).setDuration(400L).start()
            findViewById<ImageView>(bottomRightValueInfoPointIcon).animate().alpha(0f).setDuration(400L).start()
            findViewById<RelativeLayout>(bottomRightBecomeAdminLayout).animate().alpha(0f).setDuration(400L).start()
            findViewById<TextView>(bottomRightValueCurrencyValueLabel).animate().alpha(0f).setDuration(400L).start()
            findViewById<TextView>(bottomRightDescription).animate().alpha(0f).setDuration(400L).start()
            findViewById<TextView>(installmentsAllPayButton).animate().alpha(0f).setDuration(400L).start()

        }

    }

    // region non admin
    fun showNonAdminState() {
        // This clears any points value already bound, so a non-admin never sees a leftover number.
        findViewById<TextView>(topRightValueLabel).text = ""
        findViewById<TextView>(topRightDescriptionLabel).text =
            context.getString(R.string.customer_info_non_admin_cannot_see_oty_points)
        // The become-admin area takes the place of the points value. INVISIBLE keeps the value
        // layout's space, so the surrounding layout does not shift; the bind methods restore
        // VISIBLE.
        findViewById<RelativeLayout>(bottomRightBecomeAdminLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(bottomRightValueLabelLayout).visibility = View.INVISIBLE
        findViewById<TextView>(bottomRightDescription).visibility = View.INVISIBLE
    }
    // endregion

    /**
     * Assigns a click listener to the right area labels.
     * For prepay the bottom right labels are not clickable.
     */
    fun setupRightAreaClickListeners() {

        // The top-right label, value row and description are always tappable, whatever the account
        // type.
        findViewById<TextView>(topRightLabel).onClick { onRightAreaClicked() }
        findViewById<LinearLayout>(topRightValueLabelLayout).onClick { onRightAreaClicked() }

        findViewById<TextView>(topRightDescriptionLabel).onClick {
            onRightAreaClicked()
        }

        // This branch is chosen once, from the flag's value now, so the flag must be set before
        // this call. Passing null removes any listener left from an earlier postpay setup.
        if (isPrepayCustomerInfo) {
            findViewById<LinearLayout>(bottomRightValueLabelLayout).setOnClickListener(null)
            findViewById<TextView>(bottomRightDescription).setOnClickListener(null)
        } else {
            findViewById<LinearLayout>(bottomRightValueLabelLayout).onClick {
                onRightAreaClicked()
            }

            findViewById<TextView>(bottomRightDescription).onClick {
                onRightAreaClicked()
            }
        }
    }

    /**
     * This resets everything that showNonAdminState, showWarning and bindPrepayInfo change, so it
     * can be called again on a reused view. Any non-admin or warning overlay has to be applied
     * again afterwards.
     */
    fun bindCustomerInfo(customerInfo: CustomerInfoModel) {
        findViewById<RelativeLayout>(bottomRightBecomeAdminLayout).visibility = View.GONE
        findViewById<LinearLayout>(bottomRightValueLabelLayout).visibility = View.VISIBLE
        findViewById<TextView>(bottomRightDescription).visibility = View.VISIBLE

        findViewById<TextView>(topRightLabel).text =
            context.getString(R.string.customer_info_top_orange_thank_you)
        findViewById<TextView>(topRightDescriptionLabel).text =
            context.getString(R.string.invoice_oty_subtitle)
        findViewById<TextView>(bottomRightDescription).text =
            context.getString(R.string.customer_info_top_oty_points_value)

        findViewById<TextView>(topLeftLabel).text =
            context.getString(R.string.invoice_total_invoice)
        // reset status label to description if it changed to warning
        findViewById<TextView>(topLeftDescriptionLabel).text =
            context.getString(R.string.customer_info_top_total_unpaid_bills)
        // Colour, drawable and alpha are all restored here because showWarning changes all three;
        // if any were left out, a past warning would stay on screen.
        findViewById<TextView>(topLeftDescriptionLabel).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.widget_light_grey
            )
        )
        findViewById<TextView>(topLeftDescriptionLabel).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        findViewById<TextView>(topLeftDescriptionLabel).alpha = 0.7f

        findViewById<TextView>(bottomLeftDescriptionLabel).text =
            context.getString(R.string.customer_info_top_bill_due_date)
        // On postpay the due date stands alone, the top-right points value has no currency, and
        // only the points value shows a currency sign.
        findViewById<TextView>(bottomLeftValueCurrencyLabel).text = ""
        findViewById<TextView>(topRightValueCurrencyLabel).visibility = View.GONE
        findViewById<TextView>(bottomRightValueCurrencyValueLabel).text = "€"
        findViewById<TextView>(topLeftValueCurrencyLabel).text = "RON"

        // This value is shown as given, with no formatting.
        findViewById<TextView>(topLeftValueLabel).text = customerInfo.invoiceTotalAmount
        // When otyPoints is null the label is set to null, which a TextView shows as empty text.
        findViewById<TextView>(topRightValueLabel).text = customerInfo.otyPoints?.formatDecimal()
        // Unlike the points count, a missing points value falls back to "0", so that slot is never
        // blank.
        findViewById<TextView>(bottomRightValue).text = customerInfo.otyPointsValue?.formatDecimal() ?: "0"
        findViewById<TextView>(bottomLeftValueLabel).text = customerInfo.dueDateDay
        findViewById<ImageView>(bottomRightValueInfoPointIcon).show()

        // installmentsTopContentContainer
        if (customerInfo.hasInstallments()) {
            // When there are installments, the main container is replaced by a breakdown of total,
            // installments and services. Each amount is formatted with the currency code "RON";
            // the due date is shown again inside the breakdown.
            findViewById<LinearLayout>(mainTopContentContainer).visibility = View.GONE
            findViewById<ConstraintLayout>(installmentsTopContentContainer).visibility = View.VISIBLE

            findViewById<TextView>(totalBalanceValue).apply {
                text = CurrencyFormatter.format(customerInfo.totalBalanceAmount, "RON")
            }
            findViewById<TextView>(totalInstallmentsValue).apply {
                text = CurrencyFormatter.format(customerInfo.totalBalanceInstallments, "RON")
            }
            findViewById<TextView>(totalServicesValue).apply {
                text = CurrencyFormatter.format(customerInfo.totalBalanceServices, "RON")
            }
            findViewById<TextView>(totalBalanceDueDateValue).apply {
                // The day is joined to a fixed text prefix with no localisation or formatting.
                text = "scadenta in ${customerInfo.dueDateDay}"
            }

        } else {
            findViewById<LinearLayout>(mainTopContentContainer).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(installmentsTopContentContainer).visibility = View.GONE
        }
    }

    /**
     * This mirrors bindCustomerInfo so that switching account type on the same view leaves no
     * postpay text, warning styling or installments container behind.
     */
    fun bindPrepayInfo(prepayInfo: PrepayInfoModel) {
        findViewById<RelativeLayout>(bottomRightBecomeAdminLayout).visibility = View.GONE
        findViewById<LinearLayout>(bottomRightValueLabelLayout).visibility = View.VISIBLE
        findViewById<TextView>(bottomRightDescription).visibility = View.VISIBLE

        findViewById<TextView>(topRightLabel).text =
            context.getString(R.string.customer_info_ppy_phone_credit)
        // The right-side description labels are blanked because prepay has no points subtitle; the
        // bottom one is filled again further down with the grace-period text.
        findViewById<TextView>(topRightDescriptionLabel).text = ""
        findViewById<TextView>(bottomRightDescription).text = ""

        findViewById<TextView>(bottomLeftDescriptionLabel).text =
            context.getString(R.string.customer_info_ppy_activity_period)
        findViewById<TextView>(topLeftLabel).text =
            context.getString(R.string.customer_info_ppy_credit)
        // reset status label to description if it changed to warning
        findViewById<TextView>(topLeftDescriptionLabel).text = ""
        // The warning styling is reset just as in the postpay bind, even though the description
        // text here is empty.
        findViewById<TextView>(topLeftDescriptionLabel).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.widget_light_grey
            )
        )
        findViewById<TextView>(topLeftDescriptionLabel).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        findViewById<TextView>(topLeftDescriptionLabel).alpha = 0.7f

        // Prepay shows a currency label next to the top-right amount, which postpay hides.
        findViewById<TextView>(topRightValueCurrencyLabel).visibility = View.VISIBLE
        findViewById<TextView>(bottomLeftValueCurrencyLabel).text = ""
        findViewById<TextView>(bottomRightValueCurrencyValueLabel).text = ""

        // A null prepayAmount is shown as a formatted 0.0 rather than left blank, and the amount
        // is formatted with the "default-euro-nosign" key.
        findViewById<TextView>(topLeftValueLabel).text =
                PriceFormatter.format("default-euro-nosign", prepayInfo.prepayAmount?.toDouble() ?: 0.0)
        findViewById<TextView>(topLeftValueCurrencyLabel).text = "€"

        // A null total leaves the label empty, with no "0" fallback.
        findViewById<TextView>(topRightValueLabel).text =
            prepayInfo.prepayTotalAmount?.formatDecimal()

        findViewById<TextView>(bottomLeftValueLabel).text = prepayInfo.prepayServiceUntil
        // The grace period goes into the slot postpay uses for the points value, so postpay
        // handlers on that slot must stay removed through setupRightAreaClickListeners.
        findViewById<TextView>(bottomRightValue).text = prepayInfo.prepayServiceGracePeriod
        findViewById<TextView>(bottomRightDescription).text =
            context.getString(R.string.customer_info_ppy_grace_period)

        // Prepay always uses the main container, so an installments view left from an earlier
        // postpay bind is hidden.
        findViewById<LinearLayout>(mainTopContentContainer).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(installmentsTopContentContainer).visibility = View.GONE

        // hides info icon
        findViewById<ImageView>(bottomRightValueInfoPointIcon).hide()
    }

    /**
     * This changes only the top-left description label: bullet, full alpha, text and colour. The
     * next bind call undoes all of it, so a warning must be shown again after every rebind.
     */
    fun showWarning(@StringRes warningText: Int) {
        // shows a warning bullet and warning color on the top status label
        findViewById<TextView>(topLeftDescriptionLabel).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.view_bill_warning_bullet,
            0,
            0,
            0
        )
        // Full alpha replaces the 0.7 set by the binds, so the warning stands out.
        findViewById<TextView>(topLeftDescriptionLabel).alpha = 1.0f

        findViewById<TextView>(topLeftDescriptionLabel).setText(warningText)
        findViewById<TextView>(topLeftDescriptionLabel).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.orange_warning_invoice
            )
        )

    }

    /**
     * The input is expected to run from 0 (not dragged) to 1 (fully dragged). For example, 0.25
     * gives value views an alpha of 0.75 and descriptions 0.6 − 0.15 = 0.45. Unlike the fade
     * methods, this does not check isPrepayCustomerInfo, so it applies to prepay views too.
     */
    fun setTopDragPercentNormalizedForPostPay(dragPercentNormalized: Float) {
        findViewById<LinearLayout>(bottomLeftValueLabelLayout).alpha = 1 - dragPercentNormalized
        findViewById<TextView>(bottomRightValue).alpha = 1 - dragPercentNormalized
        findViewById<ImageView>(bottomRightValueInfoPointIcon).alpha = 1 - dragPercentNormalized
        findViewById<RelativeLayout>(bottomRightBecomeAdminLayout).alpha = 1 - dragPercentNormalized
        findViewById<TextView>(bottomRightValueCurrencyValueLabel).alpha = 1 - dragPercentNormalized
        // Descriptions scale from their 0.6 resting alpha instead of 1, so they reach 0 at the
        // same moment the other views do.
        findViewById<TextView>(bottomRightDescription).alpha = 0.6f - (dragPercentNormalized * 0.6f)
        findViewById<TextView>(bottomLeftDescriptionLabel).alpha = 0.6f - (dragPercentNormalized * 0.6f)
        findViewById<TextView>(installmentsAllPayButton).alpha = 1 - dragPercentNormalized
    }

}
