/*
 * When the observed element gains focus, launches a coroutine that waits 400 ms, then animates the
 * scroll to the sum label's stored vertical offset.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Scrolls to the sum label on focus
 */
private class ScrollToSumLabelOnFocus(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
    private val sumLabelPosition: MutableState<Offset>
) : (FocusState) -> Unit {

    override fun invoke(it: FocusState) {
        // Focus-loss events are ignored.
        if (it.isFocused) {
            coroutineScope.launch {
                // The offset is read after this pause, not at the focus event.
                delay(400L)

                // y is truncated to whole pixels, e.g. 152.7 becomes 152.
                val position = sumLabelPosition.value.y.toInt()
                scrollState.animateScrollTo(position)
            }
        }
    }
}
