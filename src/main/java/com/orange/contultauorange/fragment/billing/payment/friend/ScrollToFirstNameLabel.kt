package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.delay

/**
 * Scrolls to the first name label after a short delay
 */
internal suspend fun scrollToFirstNameLabel(
    scrollState: ScrollState,
    firstNameLabelPosition: MutableState<Offset>
) {
    // If the caller's coroutine is cancelled during this 400 ms delay, no scroll happens.
    delay(400L)

    // The position is read after the delay, and toInt truncates the float, so 150.9 becomes 150.
    val position = firstNameLabelPosition.value.y.toInt()
    scrollState.animateScrollTo(position)
}
