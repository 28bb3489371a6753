package com.orange.contultauorange.fragment.billing.payment.friend

/**
 * A listener for handling changes to the last name input field.
 *
 * This listener updates the ViewModel with the new last name whenever the user modifies
 * the input in the UI.
 *
 * @param viewModel Reference to the ViewModel to update the last name value.
 */
internal class LastNameChangedListener(
    private val viewModel: BillingPayForFriendViewModel
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Every edit is forwarded unchanged, including an empty string. Nothing is trimmed or
        // validated here.
        viewModel.setLastName(it)
    }
}
