/*
 * Singleton ConstraintLayout rule that links only the top edge, 5 dp below the parent's top; start
 * and end stay unset.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object CardPaymentStartToParentEndConstraint:Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(
            it.parent.top,
            margin = 5.dp
        )
    }
}
