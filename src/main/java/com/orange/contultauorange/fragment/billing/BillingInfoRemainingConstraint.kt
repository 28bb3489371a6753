package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import h0.g_2

internal class BillingInfoRemainingConstraint(
    private val includesRemainingInvoicesId: b_2
) : (ConstrainScope) -> Unit {

    /**
     * At 20f, this is the widest margin of the BillingInfo constraints; its only anchor is
     * includesRemainingInvoicesId.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.l().b(
            anchor = includesRemainingInvoicesId.a(),
            margin = g_2.f(20f)
        )
    }
}
