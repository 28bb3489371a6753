package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints the top element to the bottom of an element with a 20 dp margin
 *
 * @param titleId the id of the title to place the component below
 */
private class ConstrainTitle(private val titleId: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The 20 dp gap is shared with ConstrainSumField and ConstrainBelowNumberField, so keep
        // them in step.
        constrainAs.top.linkTo(
            titleId.bottom,
            Dp(20f)
        )
    }
}
