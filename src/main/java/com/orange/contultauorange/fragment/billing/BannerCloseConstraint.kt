/*
 * Pins the banner close element to the parent's end edge and centers it vertically within the
 * parent.
 */
package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope

internal object BannerCloseConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
