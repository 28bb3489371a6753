package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Aligns the element with the number field, without any margin
 *
 * @param numberFieldId the id of the element to align to
 */
private class ConstrainNumberFieldStart(
    private val numberFieldId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Both links use 0 dp, so the element sits flush with the number field on each anchor.
        constrainAs.end.linkTo(
            numberFieldId.end,
            Dp(0f)
        )
        constrainAs.top.linkTo(
            numberFieldId.top,
            Dp(0f)
        )
    }
}
