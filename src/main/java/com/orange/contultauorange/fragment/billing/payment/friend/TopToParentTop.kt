package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains the top of the element to the top of the parent with a 5 dp margin
 */
private object TopToParentTop : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The margin is a fixed 5 dp and is applied again each time this scope is invoked.
        constrainAs.top.linkTo(
            constrainAs.parent.top,
            Dp(5f)
        )
    }
}
