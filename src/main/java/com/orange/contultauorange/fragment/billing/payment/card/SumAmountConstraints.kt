package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2

/**
 * Serves as a ConstrainScope block, anchored to the sum id passed in.
 */
internal class SumAmountConstraints(private val sumBillingId: b_2) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            f().b(sumBillingId.a())
            g().c(i().b())
        }
    }
}
