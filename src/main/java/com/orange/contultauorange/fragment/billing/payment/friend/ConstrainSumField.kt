package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints the top element to the bottom of an element with a 20 dp margin
 *
 * @param sumFieldId the id of the filed to place the component below
 */
private class ConstrainSumField(
    private val sumFieldId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The 20 dp gap is the same as in ConstrainTitle and ConstrainBelowNumberField.
        constrainAs.top.linkTo(
            sumFieldId.bottom,
            Dp(20f)
        )
    }
}
