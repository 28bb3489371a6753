/*
 * Singleton ConstraintLayout rule that links only a view's top, 4 dp below the parent's top.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object SavedCardStartConstraint : Function1<ConstrainScope, Unit>{
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(
            it.parent.top,
            margin = 4.dp
        )
    }
}
