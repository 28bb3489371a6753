package com.orange.contultauorange.fragment.billing

internal class PayOnlineClickReference(
    private val model: BillingViewModel
) : () -> Unit {

    /**
     * Each invocation reaches model.onPayClicked; repeated taps are not filtered here.
     */
    override fun invoke() {
        model.onPayClicked()
    }
}
