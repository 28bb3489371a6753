/*
 * A keyboard-action callback identical in behaviour to MoveFocusOnAction: it always moves focus
 * downward and ignores the received scope.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Moves focus on a keyboard action
 */
private class MoveFocusOnImeAction(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // The returned success flag is discarded.
        focusManager.moveFocus(FocusDirection.Down)
    }
}
