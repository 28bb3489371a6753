/*
 * Constraint block for a Compose ConstraintLayout that places an element directly below
 * savedCardId and 8 dp after the end of savedCardDescriptionId.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class SavedCardDescriptionConstraints(
    private val savedCardId: ConstrainedLayoutReference,
    private val savedCardDescriptionId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(savedCardId.bottom)
            // No bottom or end link is set, so the element's vertical position comes only from the
            // top link.
            start.linkTo(savedCardDescriptionId.end, 8.dp)
        }
    }
}
