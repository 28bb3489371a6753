/*
 * Constraint block that places an element just below savedCardId, with its start 16 dp after the
 * end of savedCardImageId.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class SavedCardImageConstraints(
    private val savedCardId: ConstrainedLayoutReference,
    private val savedCardImageId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(savedCardId.bottom)
            // This gap is twice the 8 dp used by SavedCardDescriptionConstraints.
            start.linkTo(savedCardImageId.end, 16.dp)
        }
    }
}
