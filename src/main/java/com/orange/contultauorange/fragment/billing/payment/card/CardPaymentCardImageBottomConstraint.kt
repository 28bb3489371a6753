/*
 * ConstraintLayout rule placing a view level with the card image's top and against the parent's
 * end edge.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CardPaymentCardImageBottomConstraint(private val cardImageId: ConstrainedLayoutReference):Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(cardImageId.top)
        it.end.linkTo(it.parent.end)
    }
}
