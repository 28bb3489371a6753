/*
 * Relays a save-card toggle to the optional callback, then stores the same value in the checked
 * state.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.runtime.MutableState

internal class CardPaymentSaveCardListener(
    private val onSaveCard: Function1<Boolean, Unit>?,
    private val checkedState: MutableState<Boolean>
):Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        onSaveCard?.invoke(it)
        checkedState.value = it
    }
}
