/*
 * Constraint block that aligns an element's top with the top of savedCardImageId and pins its end
 * to the parent's end, with no margins.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SavedCardImageAlignConstraints(
    private val savedCardImageId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(savedCardImageId.top)
            end.linkTo(parent.end)
        }
    }
}
