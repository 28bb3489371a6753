/*
 * Semantics callback that hands each SemanticsPropertyReceiver it receives, together with the
 * stored Measurer, to t_2.a.
 */
package com.orange.contultauorange.fragment.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.t_2

class BannerSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        t_2.a(semantics, measurer)
    }
}
