/*
 * Wraps an optional callback as a function; invoking with null does nothing.
 */
package com.orange.contultauorange.fragment.billing.payment.card

internal class ModifySumAction(private val modifySum: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        modifySum?.invoke()
    }
}
