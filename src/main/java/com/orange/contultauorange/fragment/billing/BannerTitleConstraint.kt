package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import h0.g_2

/**
 * Kotlin object, so every composition reuses this one constraint instance for the banner title.
 */
internal object BannerTitleConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.j().c(constrainAs.i().d())
        constrainAs.l().b(constrainAs.i().e(), g_2.f(5f))
        constrainAs.f().b(constrainAs.i().a())
    }
}
