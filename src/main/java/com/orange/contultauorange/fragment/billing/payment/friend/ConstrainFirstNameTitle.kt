package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links the element to the first name title with the default margin
 */
private class ConstrainFirstNameTitle(
    private val firstNameTitleId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // No margin argument is given, so the default linkTo margin applies.
        constrainAs.top.linkTo(
            firstNameTitleId.bottom
        )
    }
}
