/*
 * ConstraintLayout rule that places a view's top 20 dp below the bottom of the saved-card top
 * divider; no horizontal links are set here.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CardPaymentDividerTopConstraint(private val savedCardViewDividerTop: ConstrainedLayoutReference):Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(
            savedCardViewDividerTop.bottom,
            margin = 20.dp)
    }
}
