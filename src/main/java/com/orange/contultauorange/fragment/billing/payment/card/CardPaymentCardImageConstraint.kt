/*
 * ConstraintLayout rule placing a view 16 dp after the card image's end, with its top chosen by
 * whether a default card exists.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.billing.model.BillingCardModel

internal class CardPaymentCardImageConstraint(
    private val defaultCard:BillingCardModel?,
    private val titlePaymentId: ConstrainedLayoutReference,
    private val savedCardViewDividerBottom: ConstrainedLayoutReference,
    private val cardImageId: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // With a null default card the top is 21 dp below the title's bottom; otherwise it is 21
        // dp below the bottom divider of the saved-card block.
        it.top.linkTo(
            if (defaultCard == null) {titlePaymentId.bottom} else {savedCardViewDividerBottom.bottom},
            margin = 21.dp
        )
        it.start.linkTo(
            cardImageId.end,
            margin = 16.dp
        )
    }
}
