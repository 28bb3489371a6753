package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import h0.g_2

internal class BillingInfoTitleConstraint(
    private val showTitle: Boolean,
    private val titleBillingId: b_2
) : (ConstrainScope) -> Unit {

    /**
     * When showTitle is false, the anchor falls back to constrainAs.i().e(), as
     * BillingInfoStartConstraint uses; the 10f margin applies either way.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.l().b(
            anchor = if (showTitle) {
                titleBillingId.a()
            } else {
                constrainAs.i().e()
            },
            margin = g_2.f(10f)
        )
    }
}
