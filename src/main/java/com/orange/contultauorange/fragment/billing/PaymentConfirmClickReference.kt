package com.orange.contultauorange.fragment.billing

internal class PaymentConfirmClickReference(
    private val model: BillingViewModel
) : () -> Unit {

    /**
     * Each invocation reaches model.onDelayInfoClicked; repeated taps are not filtered here.
     */
    override fun invoke() {
        model.onDelayInfoClicked()
    }
}
