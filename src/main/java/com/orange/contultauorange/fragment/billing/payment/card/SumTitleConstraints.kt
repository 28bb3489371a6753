package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import h0.g_2

/**
 * Serves as a ConstrainScope block, anchored to the billing title id with a margin of 10.
 */
internal class SumTitleConstraints(private val titleBillingId: b_2) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            l().b(titleBillingId.a(), g_2.f(10))
        }
    }
}
