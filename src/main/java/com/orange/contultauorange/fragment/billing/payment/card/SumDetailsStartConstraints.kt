package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import h0.g_2

/**
 * Stateless, so a single object is shared by every use.
 */
internal object SumDetailsStartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            l().b(i().e(), g_2.f(7))
        }
    }
}
