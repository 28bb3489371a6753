/*
 * Shared constraint block that links a child's top, bottom and start to the parent, which centers
 * it vertically along the start edge.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainLabelLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
