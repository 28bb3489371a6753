/*
 * Composable body that draws a banner in a ConstraintLayoutScope: bannerTitle as styled text
 * placed by BannerTitleConstraint, and a close icon in a box placed by BannerCloseConstraint.
 * Tapping the close area runs BannerCloseClick, which updates visible and notifies viewModel. A
 * value read from scope.b() before drawing is compared afterwards, so onHelpersChanged runs only
 * when it changed.
 */
package com.orange.contultauorange.fragment.billing

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e_2
import androidx.compose.runtime.q0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.a0_2
import androidx.compose.ui.graphics.b0_2
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.y_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.orange.contultauorange.R
import com.orange.contultauorange.view.compose.ComponentKt
import h0.g_2
import h0.q_2

class BillingBannerContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val bannerTitle: String,
    private val dirty: Int,
    private val viewModel: BillingViewModel,
    private val visible: MutableState<Boolean>,
) : (Composer, Int) -> Unit {

    /**
     * Drawing is skipped only when flags masked by 0xb is exactly 2 and composer.s() also holds;
     * for example, flags 2 masks to 2 and can skip, while flags 3 masks to 3 and always draws.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Skip recomposition when nothing changed
        if (((flags and 0xb) xor 2) == 0 && composer.s()) {
            composer.z()
        } else {
            // This value is captured before scope.c() and before any drawing, so the check at the
            // end can tell whether drawing this content changed it.
            val previousHelpersHashCode = scope.b()
            scope.c()
            val layoutScope = scope
            // Moves bits 7 to 9 of changed into the 0x70 slot and always sets 8; for example,
            // changed 0x380 gives 0x70, then 0x78.
            val scopeFlags = ((changed shr 3) and 0x70) or 8
            val scopeDirty = if ((scopeFlags and 0xe) == 0) {
                scopeFlags or (if (composer.O(layoutScope)) 4 else 2)
            } else {
                scopeFlags
            }
            if (((scopeDirty and 0x5b) xor 0x12) == 0 && composer.s()) {
                composer.z()
            } else {
                // refs.a() feeds the title and refs.d() feeds the close box; swapping them would
                // apply each constraint to the other element.
                val refs = layoutScope.f()
                val bannerTitleRef = refs.a()
                val bannerCloseRef = refs.d()
                // The same color value is built again for closeTint, so the title text and the
                // close icon share one color.
                val white = b0_2.c(4294967295L)
                val titleFontSize = q_2.f(13)
                val titleStyle = y_2(textAlign = f0.c_2.b.f())

                // The last-but-one argument moves bits 4 to 6 of dirty down to bits 1 to 3 and
                // adds fixed bits; for example, dirty 0x70 gives 0xE, so 0x4018018E.
                ComponentKt.StyledText(
                    bannerTitle,
                    layoutScope.d(
                        PaddingKt.k(Modifier, g_2.f(19f), g_2.f(8f), g_2.f(70f), g_2.f(10f)),
                        bannerTitleRef,
                        BannerTitleConstraint
                    ),
                    titleFontSize,
                    null,
                    null,
                    null,
                    white,
                    titleStyle,
                    0,
                    0,
                    composer,
                    ((dirty shr 3) and 0xe) or 0x40180180,
                    824
                )

                // The close element's modifier wraps a BannerCloseClick, so a tap passes false to
                // updateVisible for visible and then calls viewModel.trackCloseBanner.
                val closeModifier = ClickableKt.e(
                    layoutScope.d(
                        PaddingKt.k(Modifier, g_2.f(22f), g_2.f(12f), g_2.f(22f), g_2.f(12f)),
                        bannerCloseRef,
                        BannerCloseConstraint
                    ),
                    false,
                    null,
                    null,
                    BannerCloseClick(viewModel, visible),
                    7,
                    null
                )

                // Box holding the close icon
                composer.f(-1990474327)
                val measurePolicy = BoxKt.i(androidx.compose.ui.a_2.a.o(), false, composer, 0)
                composer.f(1376089335)
                // Density and layout direction come from composition locals and are written into
                // the new node through the updater below.
                val density = composer.A(CompositionLocalsKt.e())
                val direction = composer.A(CompositionLocalsKt.i())
                val nodeCompanion = ComposeUiNode.Companion
                val nodeFactory = nodeCompanion.a()
                val content = LayoutKt.c(closeModifier)
                if (composer.u() !is androidx.compose.runtime.d_2<*>) {
                    e_2.c()
                }
                composer.r()
                if (composer.m()) {
                    composer.c(nodeFactory)
                } else {
                    composer.F()
                }
                composer.t()
                val updater = Updater.a(composer)
                Updater.c(updater, measurePolicy, nodeCompanion.d())
                Updater.c(updater, density, nodeCompanion.b())
                Updater.c(updater, direction, nodeCompanion.c())
                composer.i()
                content.invoke(q0_2.a(q0_2.b(composer)), composer, 0)
                composer.f(2058660585)
                composer.f(-1253629305)
                val boxScope = BoxScopeInstance
                val closeIcon: Painter = z.d_2.c(R.drawable.ic_close_x, composer, 0)
                val closeTint = a0_2.a_2.b(a0_2.b, b0_2.c(4294967295L), 0, 2, null)
                // Draws ic_close_x with 14f passed to both SizeKt calls and tints it with
                // closeTint.
                ImageKt.b(
                    closeIcon,
                    "",
                    SizeKt.o(SizeKt.C(Modifier, g_2.f(14f)), g_2.f(14f)),
                    null,
                    null,
                    0f,
                    closeTint,
                    composer,
                    440,
                    56
                )
                // These four L calls match in count the four composer.f calls made while building
                // this box, with one M among them.
                composer.L()
                composer.L()
                composer.M()
                composer.L()
                composer.L()
            }
            if (scope.b() != previousHelpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }
}
