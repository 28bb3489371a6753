package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class BillingInfoTitleConstraint(
    private val showTitle: Boolean,
    private val titleBillingId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * When showTitle is false, the anchor falls back to constrainAs.parent.top, as
     * BillingInfoStartConstraint uses; the 10f margin applies either way.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            anchor = if (showTitle) {
                titleBillingId.bottom
            } else {
                constrainAs.parent.top
            },
            margin = 10f.dp
        )
    }
}
