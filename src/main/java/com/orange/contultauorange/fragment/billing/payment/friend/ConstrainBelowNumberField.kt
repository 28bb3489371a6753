package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints the top of the element to the bottom of an element with a 20 dp margin
 *
 * @param numberFieldId the id of the element to place the component below
 */
private class ConstrainBelowNumberField(
    private val numberFieldId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The 20 dp gap matches ConstrainSumField and ConstrainTitle, so change them together to
        // keep the spacing even.
        constrainAs.top.linkTo(
            numberFieldId.bottom,
            Dp(20f)
        )
    }
}
