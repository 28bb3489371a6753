/*
 * Clears the checked selection and tells the listener with an empty card model.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.runtime.MutableState
import app.billing.model.BillingCardModel

class CardPaymentDeselectAction(
    private val checkedObserver: MutableState<Boolean?> ,
    private val onPaymentMethodSelected: Function1<BillingCardModel, Unit>?
): () -> Unit {
    override fun invoke() {
        // Only a non-null state triggers the reset, so repeated deselects report once until
        // something sets the state again.
        if (checkedObserver.value != null) {
            checkedObserver.value = null
            onPaymentMethodSelected?.invoke(BillingCardModel())
        }
    }
}
