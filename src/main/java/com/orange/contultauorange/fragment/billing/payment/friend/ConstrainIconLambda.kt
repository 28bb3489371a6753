/*
 * Constraint block that pins a child to the parent's top, puts its end 16 dp before iconId's start
 * and its start 30 dp from the parent's start, with wrap-content width. It is a Function1, so an
 * instance can be passed as a constrainAs block.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainIconLambda(
        private val iconId: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            end.linkTo(iconId.start, margin = 16.dp)
            width = Dimension.wrapContent
            start.linkTo(parent.start, margin = 30.dp)
        }
    }
}
