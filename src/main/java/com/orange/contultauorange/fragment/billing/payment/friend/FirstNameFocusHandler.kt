package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scroll to the first name label position when the field is focused.
 *
 * @property coroutineScope Coroutine scope used to perform the scroll operation.
 * @property scrollState Scroll state of the scrollable container.
 * @property firstNameLabelPosition Position of the first name label [Offset] where
 *  the scroll will occur.
 */
internal class FirstNameFocusHandler(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
    private val firstNameLabelPosition: MutableState<Offset>
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        // Only a gain of focus scrolls. Losing focus does nothing, and it does not cancel a scroll
        // that was already launched.
        if (it.isFocused) {
            // The focus callback cannot suspend, so each gain of focus starts its own coroutine
            // for the scroll.
            coroutineScope.launch {
                scrollToFirstNameLabel(scrollState, firstNameLabelPosition)
            }
        }
    }
}
