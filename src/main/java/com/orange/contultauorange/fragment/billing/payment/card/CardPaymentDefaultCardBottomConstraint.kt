/*
 * ConstraintLayout rule setting only a view's top, 25 dp below an anchor chosen by the default
 * card.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.billing.model.BillingCardModel

internal class CardPaymentDefaultCardBottomConstraint(
    private val defaultCard:BillingCardModel?,
    private val titlePaymentId: ConstrainedLayoutReference,
    private val savedCardViewDividerBottom: ConstrainedLayoutReference
) :Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // A null default card anchors to the title's bottom; a non-null one anchors to the
        // saved-card divider's bottom.
        it.top.linkTo(
            if (defaultCard == null) {titlePaymentId.bottom} else {savedCardViewDividerBottom.bottom},
            margin = 25.dp
        )
    }
}
