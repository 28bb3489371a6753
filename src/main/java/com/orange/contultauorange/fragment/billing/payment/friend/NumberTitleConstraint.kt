package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint that links a horizontal anchor of the constrained element to an anchor
 * of the Number Title, without margin.
 *
 * @property numberTitleId Reference to the layout element representing the Number Title.
 */
internal class NumberTitleConstraint(private val numberTitleId: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // Passing 0.dp states the no-margin link explicitly instead of relying on an overload's
        // default.
        it.top.linkTo(
            numberTitleId.bottom,
            0.dp
        )
    }
}
