package com.orange.contultauorange.fragment.billing.payment.friend

/**
 * A listener for handling changes to the customer ID input field.
 *
 * This listener updates the ViewModel with the new customer ID whenever the user modifies
 * the input in the UI.
 *
 * @param viewModel Reference to the ViewModel to update the customer ID value.
 */
internal class CustomerIdChangedListener(
    private val viewModel: BillingPayForFriendViewModel
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Every edit is passed on unchanged, including an empty string, with no checks here.
        viewModel.setCustomerId(it)
    }
}
