package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import h0.g_2

internal class BillingInfoIncludesConstraint(
    private val alignEnd: Boolean,
    private val includesRemainingInvoicesId: b_2,
    private val sumBillingId: b_2
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // When alignEnd is set, the rule uses a 4f margin against includesRemainingInvoicesId;
        // otherwise it uses constrainAs.i() with no margin. The 5f rule below applies in both
        // cases.
        if (alignEnd) {
            constrainAs.g().c(
                anchor = includesRemainingInvoicesId.d(),
                margin = g_2.f(4f)
            )
        } else {
            constrainAs.j().c(constrainAs.i().d())
        }
        constrainAs.l().b(
            anchor = sumBillingId.a(),
            margin = g_2.f(5f)
        )
    }
}
