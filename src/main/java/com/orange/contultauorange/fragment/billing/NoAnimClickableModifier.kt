/*
 * Turns a given Compose modifier into a clickable one that shows no visual indication and whose
 * click action does nothing. The interaction source is kept in the composer's remembered slot, so
 * every recomposition reuses the same one.
 */
package com.orange.contultauorange.fragment.billing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import kotlin.jvm.internal.Lambda

class NoAnimClickableModifier : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, num: Int): Modifier {
        composer.startReplaceableGroup(164056406)
        // Remembered interaction source, created once per composition
        composer.startReplaceableGroup(-3687241)
        var interactionSource: Any? = composer.rememberedValue()
        // On the first composition the slot holds Composer.Empty, so a new source is created and
        // stored. Later passes find the stored instance.
        if (interactionSource == Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        composer.endReplaceableGroup()
        var clickableModifier = modifier.clickable(
            interactionSource = interactionSource as MutableInteractionSource,
            indication = null,
            onClick = NoOpClickAction()
        )
        // Closes the outer group opened at the start. Start and end calls must pair, or the
        // composer's group structure breaks.
        composer.endReplaceableGroup()
        return clickableModifier
    }
}
