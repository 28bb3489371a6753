package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint that links a vertical and a horizontal anchor of the constrained element
 * to anchors of the Number Field, without margin.
 *
 * @property numberFieldId Reference to the layout element representing the Number Field.
 */
internal class NumberFieldConstraint(private val numberFieldId: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // There are two separate links, each with 0.dp. Removing either one frees that axis from
        // the number field.
        it.end.linkTo(
            numberFieldId.end,
            0.dp
        )
        it.top.linkTo(
            numberFieldId.top,
            0.dp
        )
    }
}
