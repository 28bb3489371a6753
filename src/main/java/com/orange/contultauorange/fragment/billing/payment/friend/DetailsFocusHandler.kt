package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Scroll to the details label position when the field is focused.
 *
 * @property coroutineScope Coroutine scope used to perform the scroll operation.
 * @property scrollState Scroll state of the scrollable container.
 * @property detailsLabelPosition Position of the details label [Offset] where
 *  the scroll will occur.
 */
internal class DetailsFocusHandler(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
    private val detailsLabelPosition: MutableState<Offset>
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            coroutineScope.launch {
                // The delay comes before reading the state, so the scroll uses the label position
                // as it stands 400ms after focus.
                delay(400L)
                // The fraction is dropped, e.g. y = 95.6f gives 95. A second gain of focus within
                // the delay launches a second scroll.
                val scrollYPosition = detailsLabelPosition.value.y.toInt()
                scrollState.animateScrollTo(scrollYPosition)
            }
        }
    }
}
