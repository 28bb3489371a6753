package com.orange.contultauorange.fragment.billing.payment.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2

/**
 * Serves as a ConstrainScope block, aligned against the one saved card image id.
 */
internal class SavedCardImageAlignConstraints(
    private val savedCardImageId: b_2
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            l().b(savedCardImageId.e())
            g().c(i().b())
        }
    }
}
