/*
 * Forwards the call to the optional remind callback, and null does nothing.
 */
package com.orange.contultauorange.fragment.billing.details

internal class RemindClickAction(private val onRemindClicked: (() -> Unit)?) : () -> Unit {
    override operator fun invoke() {
        onRemindClicked?.invoke()
    }
}
