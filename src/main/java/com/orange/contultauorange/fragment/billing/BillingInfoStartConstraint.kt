/*
 * Constraint that only links an element's top to the parent's top, with a 5f margin.
 */
package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object BillingInfoStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 5f.dp)
    }
}
