/*
 * Frame that inflates the billing_payment_online_item layout straight into itself at construction,
 * with no further behavior or state.
 */
package com.orange.contultauorange.view.billpayment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.orange.contultauorange.R

class BillingOnlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.billing_payment_online_item, this)
    }
}
