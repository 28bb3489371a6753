package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import h0.g_2

/**
 * Serves as a ConstrainScope block, with the ids it constrains against fixed at construction.
 */
internal class SavedCardDescriptionConstraints(
    private val savedCardId: b_2,
    private val savedCardDescriptionId: b_2
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            l().b(savedCardId.a())
            // The margin here is 8, against 16 in the image constraints.
            j().c(savedCardDescriptionId.b(), g_2.f(8))
        }
    }
}
