/*
 * Builds a clickable modifier that runs onClick with no visual press feedback.
 */
package com.orange.contultauorange.util.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ComposeExtKtNoAnimClickable1(private val onClick: () -> Unit) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(164056406)
        composer.startReplaceableGroup(-3687241)
        // The interaction source is created once and reused on every recomposition, so the
        // clickable keeps a single source instead of a fresh one each time.
        var interactionSource = composer.rememberedValue()
        if (interactionSource === Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        composer.endReplaceableGroup()
        // A null indication removes the ripple, and clicks reach onClick through
        // ComposeExtKtNoAnimClickable1Action.
        val modifier = composed.clickable(
            interactionSource = interactionSource as MutableInteractionSource,
            indication = null,
            onClick = ComposeExtKtNoAnimClickable1Action(onClick)
        )
        composer.endReplaceableGroup()
        return modifier
    }

}
