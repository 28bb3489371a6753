/*
 * Constraint that pins an element's end 4f before the parent's end and links its top straight to
 * sumBillingId's bottom, with no margin on that vertical link.
 */
package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class BillingInfoSumConstraint(
    private val sumBillingId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(
            anchor = constrainAs.parent.end,
            margin = 4f.dp
        )

        constrainAs.top.linkTo(sumBillingId.bottom)
    }
}
