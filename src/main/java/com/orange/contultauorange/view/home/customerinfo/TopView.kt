/*
 * Fills a card in one of two modes. setDataPostpay reveals the postpay layout with the invoice
 * amount, the due day and an optional warning. setDataPrepay reveals the prepay layout with the
 * credit and service dates. Each setter hides the other layout, so the last one called decides
 * what is visible. The three buttons are wired once in init: each logs an analytics event, then
 * asks the hosting activity to navigate if it implements FragmentNavigation.
 */
package com.orange.contultauorange.view.home.customerinfo

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.billing.BillingFullScreenContainerFragment
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.PrepayInfoModel
import com.orange.contultauorange.util.extensions.findActivity
import com.orange.contultauorange.util.extensions.formatPrice
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.superscriptCurrency
import java.math.BigDecimal

class TopView(context: Context, attributeSet: AttributeSet?): FrameLayout(context, attributeSet){

    init {
        View.inflate(context, R.layout.view_customer_info_top_content, this)
        // The details and pay buttons open the same destination and differ only in the Screen
        // ordinal stored under the Screen class name. If the activity is not a FragmentNavigation,
        // the click only logs the event.
        findViewById<TextView>(ViewIds.postpayDetailsButton)!!.setOnClickAction {
            Analytics.trackEvent("Invoice_InvoiceDetails")
            (context.findActivity() as? FragmentNavigation)?.navigate(37,
                    Bundle().apply {
                        putInt(BillingFullScreenContainerFragment.Screen::class.java.name, BillingFullScreenContainerFragment.Screen.DETAILS.ordinal)
                    })
        }

        findViewById<TextView>(ViewIds.postpayPayButton)!!.setOnClickAction {
            Analytics.trackEvent("Home_InvoiceButton")
            (context.findActivity() as? FragmentNavigation)?.navigate(37,
                    Bundle().apply {
                        putInt(BillingFullScreenContainerFragment.Screen::class.java.name, BillingFullScreenContainerFragment.Screen.PAY.ordinal)
                    })
        }

        findViewById<TextView>(ViewIds.prepayRechargeButton)!!.setOnClickAction {
            Analytics.trackEvent("Home_RechargeButton")
            (context.findActivity() as? FragmentNavigation)?.navigate(3)
        }
    }

    /**
     * Switches the description label into warning mode by showing the bullet, setting the message
     * and applying the warning color. setDataPostpay resets the bullet and color before deciding
     * whether to call this.
     */
    private fun showPostpayWarning(messageRes: Int) {
        findViewById<ImageView>(ViewIds.postpayWarningBullet)!!.show()
        findViewById<TextView>(ViewIds.postpayDescriptionLabel)!!.setText(messageRes)
        findViewById<TextView>(ViewIds.postpayDescriptionLabel)!!.setTextColor(ContextCompat.getColor(context, R.color.orange_warning_invoice))
    }

    fun setDataPostpay(customerInfo: CustomerInfoModel) {
        findViewById<RelativeLayout>(ViewIds.topViewPrepayLayout)!!.hide()
        findViewById<RelativeLayout>(ViewIds.topViewPostpayLayout)!!.show()

        val invoiceTotalAmountText = "${customerInfo.invoiceTotalAmount}Lei".superscriptCurrency(0.5f)
        findViewById<TextView>(ViewIds.postpayInvoiceValueLabel)!!.text = invoiceTotalAmountText
        findViewById<TextView>(ViewIds.postpayDueDateValueLabel)!!.text = customerInfo.dueDateDay

        // Resets to the neutral state first, because the view can be refilled and a warning from
        // an earlier call would otherwise stay visible.
        findViewById<ImageView>(ViewIds.postpayWarningBullet)!!.hide()
        findViewById<TextView>(ViewIds.postpayDescriptionLabel)!!.setTextColor(ContextCompat.getColor(context, R.color.widget_light_grey))
        // If any of these four fields is null, all warning checks are skipped.
        if(customerInfo.isDue != null &&
                customerInfo.isTotalPaid != null &&
                customerInfo.isInvoicePaid != null &&
                customerInfo.totalBalanceAmount != null
        ) {
            if (customerInfo.isDue && !customerInfo.isTotalPaid && !customerInfo.isInvoicePaid) {
                showPostpayWarning(R.string.invoice_overdue_label)
            } else if (!customerInfo.isInvoicePaid && !customerInfo.isDue && customerInfo.totalBalanceAmount.compareTo(customerInfo.lastBillIssuedAmount) > 0 &&
                    customerInfo.totalBalanceAmount.compareTo(BigDecimal.ZERO) == 1
            ) {
                // Reached when the invoice is unpaid and not due, but the total balance is
                // positive and exceeds the last bill. For example, a balance of 150 against a last
                // bill of 100 gives this warning.
                showPostpayWarning(R.string.invoice_remaining_invoices)
            } else if (customerInfo.isDue && customerInfo.totalBalanceAmount.compareTo(BigDecimal.ZERO) == 1 && customerInfo.isInvoicePaid) {
                // A paid invoice that is due, with a positive balance, also shows the
                // remaining-invoices warning.
                showPostpayWarning(R.string.invoice_remaining_invoices)
            }
        }
    }

    fun setDataPrepay(prepayInfo: PrepayInfoModel) {
        findViewById<RelativeLayout>(ViewIds.topViewPostpayLayout)!!.hide()
        findViewById<RelativeLayout>(ViewIds.topViewPrepayLayout)!!.show()

        // A null prepayAmount leaves the credit label empty rather than showing the euro sign
        // alone.
        val prepayAmountText = prepayInfo.prepayAmount?.let { "${it.formatPrice()}€".superscriptCurrency(0.5f) } ?: ""
        findViewById<TextView>(ViewIds.prepayCreditValueLabel)!!.text = prepayAmountText
        findViewById<TextView>(ViewIds.prepayActivityValueLabel)!!.text = prepayInfo.prepayServiceUntil
        findViewById<TextView>(ViewIds.prepayGraceValueLabel)!!.text = prepayInfo.prepayServiceGracePeriod
    }

    var prepayCustomerInfo: Boolean = false
}
