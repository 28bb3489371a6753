/*
 * Gives a modifier a tap handler with indication turned off that passes RATES to the optional
 * modal callback, doing nothing when that callback is null. invoke keeps its start and end group
 * calls balanced, and the inner pair wraps only the remembered interaction source.
 */
package com.orange.contultauorange.fragment.billing.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.orange.contultauorange.fragment.billing.modal.ModalFragment

class BillingDetailsClickable2(private val onModalClick: ((ModalFragment.ModalType)-> Unit)?) :
    Function3<Modifier, Composer, Int, Modifier> {
    override operator fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(164056406)
        // Remembers the interaction source across recompositions.
        composer.startReplaceableGroup(-3687241)
        var interactionSource = composer.rememberedValue()
        // When nothing is stored yet, a fresh source is saved, so later recompositions hand the
        // same instance to clickable.
        if (interactionSource == Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        composer.endReplaceableGroup()
        val modifier = composed.clickable(
            interactionSource = interactionSource as MutableInteractionSource,
            indication = null,
            onClick = { onModalClick?.invoke(ModalFragment.ModalType.RATES) }
        )
        composer.endReplaceableGroup()
        return modifier
    }
}
