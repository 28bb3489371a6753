/*
 * Constraint block that lines up an element's bottom with the bottom of sumBillingId and pins its
 * end to the parent's end, so both share a bottom edge.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SumAmountConstraints(private val sumBillingId: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(sumBillingId.bottom)
            end.linkTo(parent.end)
        }
    }
}
