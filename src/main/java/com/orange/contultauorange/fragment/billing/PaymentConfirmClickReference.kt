package com.orange.contultauorange.fragment.billing

internal class PaymentConfirmClickReference(
    private val model: BillingViewModel
) : () -> Unit {

    /**
     * Each invocation reaches model.onPaymentConfirmClicked; repeated taps are not filtered here.
     */
    override fun invoke() {
        model.onPaymentConfirmClicked()
    }
}
