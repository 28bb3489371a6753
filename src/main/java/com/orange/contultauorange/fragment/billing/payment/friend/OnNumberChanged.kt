package com.orange.contultauorange.fragment.billing.payment.friend

/**
 * Passes the changed text to the view model
 */
private class OnNumberChanged(
    private val viewModel: BillingPayForFriendViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Every edit is forwarded, including empty text left after the field is cleared.
        viewModel.setCustomerId(it)
    }
}
