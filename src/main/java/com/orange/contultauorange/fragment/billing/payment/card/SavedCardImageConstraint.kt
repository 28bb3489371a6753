/*
 * ConstraintLayout rule that pins a view's top to the parent's top with no margin and starts it 16
 * dp after the saved-card image's end, beside that image.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SavedCardImageConstraint(private val savedCardImageId: ConstrainedLayoutReference) :Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.start.linkTo(
            savedCardImageId.end,
            margin = 16.dp
        )
    }
}
