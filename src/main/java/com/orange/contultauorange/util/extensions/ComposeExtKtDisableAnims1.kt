/*
 * Modifier factory that removes press feedback from a composable. It keeps one
 * MutableInteractionSource in the composer's remembered slot, creating it only when the slot is
 * empty on first composition, then applies it with a null indication so presses draw no ripple or
 * highlight.
 */
package com.orange.contultauorange.util.extensions

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object ComposeExtKtDisableAnims1 : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(6997093)
        composer.startReplaceableGroup(-3687241)
        var interactionSource = composer.rememberedValue()
        if (interactionSource === Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        composer.endReplaceableGroup()
        val modifier = composed.indication(interactionSource as InteractionSource, null)
        composer.endReplaceableGroup()
        return modifier
    }

}
