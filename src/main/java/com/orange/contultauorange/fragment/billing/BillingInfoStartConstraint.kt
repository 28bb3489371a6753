package com.orange.contultauorange.fragment.billing

import androidx.constraintlayout.compose.ConstrainScope
import h0.g_2

/**
 * Same rule and 5f margin as the second rule of BannerTitleConstraint.
 */
internal object BillingInfoStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.l().b(constrainAs.i().e(), g_2.f(5f))
    }
}
