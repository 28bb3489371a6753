/*
 * Places the banner title at the parent's start, with its top 5f below the parent's top and its
 * bottom on the parent's bottom.
 */
package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object BannerTitleConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top, 5f.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
