/*
 * Pins only the constrained element's bottom edge to the parent's bottom, leaving its other edges
 * unconstrained.
 */
package com.orange.contultauorange.fragment.billing.details

import androidx.constraintlayout.compose.ConstrainScope

internal object DefaultPayIdConstraints : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(parent.bottom)
        }
    }
}
