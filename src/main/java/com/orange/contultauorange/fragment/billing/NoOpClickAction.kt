/*
 * Empty click handler: invoking it has no effect.
 */
package com.orange.contultauorange.fragment.billing

import kotlin.jvm.internal.Lambda

class NoOpClickAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
