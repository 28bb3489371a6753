/*
 * Makes a modifier clickable without any indication, so a tap asks the optional callback to open
 * the RATES modal, and a null callback makes the tap do nothing. The nested group around the
 * remembered interaction source must close before clickable is applied, and the outer group closes
 * after it.
 */
package com.orange.contultauorange.fragment.billing.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.orange.contultauorange.fragment.billing.modal.ModalFragment

class BillingDetailsClickable1(private val onModalClick: ((ModalFragment.ModalType)-> Unit)?)
    : Function3<Modifier, Composer, Int, Modifier>{
    override operator fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(164056406)
        // Remembers the interaction source across recompositions.
        composer.startReplaceableGroup(-3687241)
        var interactionSource = composer.rememberedValue()
        // Only the first composition finds Composer.Empty here and stores a new source.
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
