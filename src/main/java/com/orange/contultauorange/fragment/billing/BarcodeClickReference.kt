/*
 * Click callback that forwards each tap to model.onBarcodeClicked.
 */
package com.orange.contultauorange.fragment.billing

internal class BarcodeClickReference(
    private val model: BillingViewModel
) : () -> Unit {

    override fun invoke() {
        model.onBarcodeClicked()
    }
}
