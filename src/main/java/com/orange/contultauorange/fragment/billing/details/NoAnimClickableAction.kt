/*
 * A no-op callback for slots that take a click handler.
 */
package com.orange.contultauorange.fragment.billing.details

class NoAnimClickableAction : () -> Unit {
    override operator fun invoke() {
        // Intentionally does nothing.
    }
}
