package com.orange.contultauorange.fragment.billing

internal class PayForFriendClickReference(
    private val model: BillingViewModel
) : () -> Unit {

    /**
     * Each invocation reaches model.onPayForFriendClicked; repeated taps are not filtered here.
     */
    override fun invoke() {
        model.onPayForFriendClicked()
    }
}
