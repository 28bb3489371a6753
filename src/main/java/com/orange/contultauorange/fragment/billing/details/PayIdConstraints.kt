package com.orange.contultauorange.fragment.billing.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PayIdConstraints(private val fromHistory: Boolean, private val payId: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            // The bottom link targets payId unless opened from history, then the parent; top always
            // links to the parent.
            if (!fromHistory){
                bottom.linkTo(payId.top)
            } else{
                bottom.linkTo(parent.bottom)
            }
            width = Dimension.fillToConstraints
        }
    }
}
