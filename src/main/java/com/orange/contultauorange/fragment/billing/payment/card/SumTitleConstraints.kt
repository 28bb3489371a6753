/*
 * Constraint block that places an element 10 dp below titleBillingId; it sets only the top link
 * and no horizontal link.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class SumTitleConstraints(private val titleBillingId: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(titleBillingId.bottom, 10.dp)
        }
    }
}
