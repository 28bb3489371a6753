package com.orange.contultauorange.fragment.billing.payment.friend

/**
 * Passes the text of the sum field to the view model
 */
private class SetAmountOnChange(private val viewModel: BillingPayForFriendViewModel) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // Raw text is passed on unchanged, including empty text, and any parsing is left to the
        // view model.
        viewModel.setAmount(it)
    }
}
