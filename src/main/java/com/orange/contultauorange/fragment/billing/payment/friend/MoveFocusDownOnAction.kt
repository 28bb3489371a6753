package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Moves the focus to another field when the keyboard action is triggered.
 *
 * @property focusManager Focus manager used to move the focus.
 */
internal class MoveFocusDownOnAction(
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(it: KeyboardActionScope) {
        // The action scope is ignored. The target field depends on FocusDirection.Down and the
        // layout's focus order.
        focusManager.moveFocus(FocusDirection.Down)
    }
}
