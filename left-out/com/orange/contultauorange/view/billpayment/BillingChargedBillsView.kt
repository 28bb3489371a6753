/*
 * Bill-payment section giving BaseFunnyBitsView the billing_charged_bills_item layout as its
 * content and a title read from string resources.
 */
package com.orange.contultauorange.view.billpayment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.base.BaseFunnyBitsView

class BillingChargedBillsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseFunnyBitsView(context, attrs) {

    /**
     * Inflated with no parent, so the view stays detached until a caller adds it.
     */
    override fun inflateContent(): View {
        return View.inflate(context, R.layout.billing_charged_bills_item, null)
    }

    override fun getTitle(): CharSequence? {
        return context.getString(R.string.billing_charged_bills_title)
    }
}
