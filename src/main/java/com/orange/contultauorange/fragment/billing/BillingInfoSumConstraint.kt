package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import h0.g_2

internal class BillingInfoSumConstraint(
    private val sumBillingId: b_2
) : (ConstrainScope) -> Unit {

    /**
     * Unlike BillingInfoCircleConstraint, there is no alignEnd branch; both rules always apply.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.g().c(
            anchor = constrainAs.i().b(),
            margin = g_2.f(4f)
        )

        constrainAs.l().b(sumBillingId.a())
    }
}
