/*
 * Shared constraint block that places a child in the parent's top end corner by linking its top
 * and end to the parent.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainStartLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
