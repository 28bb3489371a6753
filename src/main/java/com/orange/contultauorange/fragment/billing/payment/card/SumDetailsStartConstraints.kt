/*
 * Stateless constraint block, shared as a single object, that sets only a 7 dp offset from the
 * parent's top.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object SumDetailsStartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, 7.dp)
        }
    }
}
