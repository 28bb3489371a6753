/*
 * ConstraintLayout rule placing a view directly under the new-card element with no margin, and 16
 * dp after the card image's end, so it stacks beneath that element.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CardPaymentNewCardConstraint(
    private val newCardId: ConstrainedLayoutReference,
    private val cardImageId: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(newCardId.bottom)
        it.start.linkTo(
            cardImageId.end,
            margin = 16.dp
        )
    }
}
