/*
 * ConstraintLayout rule that places a view's top 20 dp below the payment title's bottom, leaving
 * horizontal links unset.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CardPaymentTitleConstraint(private val titlePaymentId: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(
            titlePaymentId.bottom,
            margin = 20.dp)
    }
}
