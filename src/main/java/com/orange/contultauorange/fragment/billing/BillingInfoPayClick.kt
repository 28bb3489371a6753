/*
 * Click callback that runs the supplied onPayOnlineClicked lambda on each tap.
 */
package com.orange.contultauorange.fragment.billing

internal class BillingInfoPayClick(
    private val onPayOnlineClicked: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onPayOnlineClicked.invoke()
    }
}
