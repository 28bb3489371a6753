package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint that links a horizontal anchor of the constrained element to an anchor
 * of the information view, with a 20dp margin.
 *
 * @property infoView Reference to the layout element representing the information view.
 */
internal class InfoViewConstraint(private val infoView: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // This 20dp margin matches FirstNameFieldConstraint, but the two are separate literals, so
        // changing one leaves the other as it is.
        it.top.linkTo(
            infoView.bottom,
            20.dp
        )
    }
}
