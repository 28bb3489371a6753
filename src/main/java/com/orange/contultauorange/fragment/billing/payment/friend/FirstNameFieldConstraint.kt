package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint that links a horizontal anchor of the constrained element to an anchor
 * of the first name field, with a 20dp margin.
 *
 * @property firstNameFieldId Reference to the layout element representing the first name field.
 */
internal class FirstNameFieldConstraint(
    private val firstNameFieldId: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // This always uses a fixed 20dp margin. Changing it moves every element that is
        // constrained through this handler.
        it.top.linkTo(
            firstNameFieldId.bottom,
            20.dp
        )
    }
}
