/*
 * Makes a modifier clickable with no indication, so a tap asks the optional callback to open the
 * OMY_PENALTIES modal and does nothing if the callback is null. A nested replaceable group holds
 * the remembered interaction source and closes before clickable is applied, and the outer group
 * closes last.
 */
package com.orange.contultauorange.fragment.billing.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.orange.contultauorange.fragment.billing.modal.ModalFragment

class BillingDetailsClickable3(private val onModalClick: ((ModalFragment.ModalType)-> Unit)?) :
    Function3<Modifier, Composer, Int, Modifier> {
    override operator fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(164056406)
        // Remembers the interaction source across recompositions.
        composer.startReplaceableGroup(-3687241)
        var interactionSource = composer.rememberedValue()
        // Composer.Empty marks an unset slot, so a new source is created once and then reused.
        if (interactionSource == Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        composer.endReplaceableGroup()
        val modifier = composed.clickable(
            interactionSource = interactionSource as MutableInteractionSource,
            indication = null,
            onClick = { onModalClick?.invoke(ModalFragment.ModalType.OMY_PENALTIES) }
        )
        composer.endReplaceableGroup()
        return modifier
    }
}
