package com.orange.contultauorange.fragment.billing.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PayIdConstraints(private val fromHistory: Boolean, private val payId: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            l().linkTo(parent.e())
            // The f() link targets payId unless opened from history, then the parent; l() always
            // links to the parent.
            if (!fromHistory){
                f().linkTo(payId.e())
            } else{
                f().linkTo(parent.a())
            }
            o(Dimension.Companion.a())
        }
    }
}
