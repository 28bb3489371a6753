/*
 * ConstraintLayout rule for a view stretched between the card image and the check element.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.billing.model.BillingCardModel

internal class CardPaymentCheckConstraint(
    private val defaultCard:BillingCardModel?,
    private val newCardDescriptionId: ConstrainedLayoutReference,
    private val newCardId: ConstrainedLayoutReference,
    private val cardImageId: ConstrainedLayoutReference,
    private val checkId: ConstrainedLayoutReference) :Function1<ConstrainScope,Unit> {
    override fun invoke(it: ConstrainScope) {
        // The top sits 18 dp under the new-card description when the default card is null, and
        // under the new-card element otherwise.
        it.top.linkTo(
            if (defaultCard == null) {newCardDescriptionId.bottom} else{newCardId.bottom},
            margin = 18.dp
        )
        it.start.linkTo(
            cardImageId.end,
            margin = 16.dp
        )
        it.end.linkTo(checkId.start)
        // fillToConstraints spans the width from 16 dp past the image to the check's start instead
        // of wrapping content.
        it.width = Dimension.fillToConstraints
    }
}
