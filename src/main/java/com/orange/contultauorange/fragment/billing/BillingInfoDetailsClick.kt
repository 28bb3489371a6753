/*
 * Click callback that runs the onDetailsClicked lambda it was built with.
 */
package com.orange.contultauorange.fragment.billing

internal class BillingInfoDetailsClick(
    private val onDetailsClicked: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onDetailsClicked.invoke()
    }
}
