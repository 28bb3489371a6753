/*
 * Click callback that forwards each tap to model.onDetailsClicked.
 */
package com.orange.contultauorange.fragment.billing

internal class DetailsClickReference(
    private val model: BillingViewModel
) : () -> Unit {

    override fun invoke() {
        model.onDetailsClicked()
    }
}
