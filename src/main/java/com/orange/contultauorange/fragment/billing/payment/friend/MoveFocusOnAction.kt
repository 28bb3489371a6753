/*
 * A keyboard-action callback that moves focus to the next element below; the action scope it
 * receives is ignored.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Moves focus on a keyboard action
 */
private class MoveFocusOnAction(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // The success flag returned by moveFocus is not checked.
        focusManager.moveFocus(FocusDirection.Down)
    }
}
