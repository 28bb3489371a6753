package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Scrolls to the last name label position when the field is focused.
 *
 * @property coroutineScope Coroutine scope used to perform the scroll operation.
 * @property scrollState Scroll state of the scrollable container.
 * @property lastNameLabelPosition Position of the last name label [Offset] where
 *  the scroll will occur.
 */
internal class LastNameFocusHandler(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
    private val lastNameLabelPosition: MutableState<Offset>
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            coroutineScope.launch {
                // The position is read only after this 400ms pause, so any position the label
                // listener stores during the pause is used.
                delay(400L)
                // The value is truncated to whole pixels, e.g. y = 312.8f scrolls to 312. Each
                // gain of focus schedules its own scroll.
                val scrollYPosition = lastNameLabelPosition.value.y.toInt()
                scrollState.animateScrollTo(scrollYPosition)
            }
        }
    }
}
