package com.orange.contultauorange.fragment.billing

internal class PayForFriendClickReference(
    private val model: BillingViewModel
) : () -> Unit {

    /**
     * Each invocation reaches model.onPayFriendClicked; repeated taps are not filtered here.
     */
    override fun invoke() {
        model.onPayFriendClicked()
    }
}
