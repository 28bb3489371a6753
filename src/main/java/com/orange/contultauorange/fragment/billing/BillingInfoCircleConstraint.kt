package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import h0.g_2

internal class BillingInfoCircleConstraint(
    private val sumBillingId: b_2,
    private val alignEnd: Boolean,
    private val billingCircleId: b_2
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.l().b(sumBillingId.a())
        // The sumBillingId rule above always applies; alignEnd then picks a parent rule without
        // margin or a 4f margin against billingCircleId.
        if (alignEnd) {
            constrainAs.g().c(constrainAs.i().b())
        } else {
            constrainAs.j().c(
                anchor = billingCircleId.b(),
                margin = g_2.f(4f)
            )
        }
    }
}
