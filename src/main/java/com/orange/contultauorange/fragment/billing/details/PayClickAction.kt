/*
 * Forwards the call to the optional pay callback, and null does nothing.
 */
package com.orange.contultauorange.fragment.billing.details

internal class PayClickAction(private val onPayClicked: (() -> Unit)?) :
    () -> Unit {
    override operator fun invoke() {
        onPayClicked?.invoke()
    }
}
