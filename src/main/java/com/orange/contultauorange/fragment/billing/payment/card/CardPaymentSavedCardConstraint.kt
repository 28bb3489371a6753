/*
 * ConstraintLayout rule that sets only a view's top, 20 dp under the saved-card view's bottom,
 * leaving horizontal placement to other rules.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CardPaymentSavedCardConstraint(private val savedCardView: ConstrainedLayoutReference):Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(
            savedCardView.bottom,
            margin = 20.dp
        )
    }
}
