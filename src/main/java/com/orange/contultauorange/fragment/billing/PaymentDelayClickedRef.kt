/*
 * Wraps a BillingViewModel as a no-argument function whose invocation calls onPaymentDelayClicked
 * on that model.
 */
package com.orange.contultauorange.fragment.billing

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PaymentDelayClickedRef(model: BillingViewModel) :
    FunctionReferenceImpl(0, model, BillingViewModel::class.java, "onPaymentDelayClicked", "onPaymentDelayClicked()V", 0),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as BillingViewModel).onPaymentDelayClicked()
    }
}
