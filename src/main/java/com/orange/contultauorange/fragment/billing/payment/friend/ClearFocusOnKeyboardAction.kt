package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/**
 * Clears the focus when the keyboard action is triggered.
 *
 * @property focusManager Focus manager used to clear the focus.
 */
internal class ClearFocusOnKeyboardAction(
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(it: KeyboardActionScope) {
        // The action scope is ignored, so any keyboard action wired to this handler clears focus.
        focusManager.clearFocus()
    }
}
