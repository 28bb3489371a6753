/*
 * Constraint that places an element's top 20f below the bottom of includesRemainingInvoicesId; it
 * sets no horizontal link, so no horizontal rule comes from here.
 */
package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class BillingInfoRemainingConstraint(
    private val includesRemainingInvoicesId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            anchor = includesRemainingInvoicesId.bottom,
            margin = 20f.dp
        )
    }
}
