package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint that links a horizontal anchor of the constrained element to an anchor
 * of the last name title, with the default margin.
 *
 * @property lastNameTitleId Reference to the layout element representing the last name title.
 */
internal class LastNameTitleConstraint(
    private val lastNameTitleId: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // No margin is passed here, so the overload's default applies, unlike the explicit 20dp
        // and 0dp constraints nearby.
        it.top.linkTo(lastNameTitleId.bottom)
    }
}
