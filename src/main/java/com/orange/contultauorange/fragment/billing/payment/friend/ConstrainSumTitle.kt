package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links the element to the sum title with the default margin
 */
private class ConstrainSumTitle(
    private val sumTitleId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // No margin is passed, so the linkTo default applies, unlike the 20 dp links elsewhere.
        constrainAs.top.linkTo(
            sumTitleId.bottom
        )
    }
}
