/*
 * Constraint for a billing info element whose top always follows sumBillingId's bottom; when
 * alignEnd is true its end goes to the parent's end, and otherwise its start sits 4f after
 * billingCircleId's end.
 */
package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class BillingInfoCircleConstraint(
    private val sumBillingId: ConstrainedLayoutReference,
    private val alignEnd: Boolean,
    private val billingCircleId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(sumBillingId.bottom)
        if (alignEnd) {
            constrainAs.end.linkTo(constrainAs.parent.end)
        } else {
            constrainAs.start.linkTo(
                anchor = billingCircleId.end,
                margin = 4f.dp
            )
        }
    }
}
