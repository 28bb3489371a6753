package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class BillingInfoIncludesConstraint(
    private val alignEnd: Boolean,
    private val includesRemainingInvoicesId: ConstrainedLayoutReference,
    private val sumBillingId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // When alignEnd is set, the rule uses a 4f margin against includesRemainingInvoicesId;
        // otherwise it uses constrainAs.parent with no margin. The 5f rule below applies in both
        // cases.
        if (alignEnd) {
            constrainAs.end.linkTo(
                anchor = includesRemainingInvoicesId.start,
                margin = 4f.dp
            )
        } else {
            constrainAs.start.linkTo(constrainAs.parent.start)
        }
        constrainAs.top.linkTo(
            anchor = sumBillingId.bottom,
            margin = 5f.dp
        )
    }
}
