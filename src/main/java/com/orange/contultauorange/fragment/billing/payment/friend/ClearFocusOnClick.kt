/*
 * A zero-argument callback that clears focus from whichever element currently holds it.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.ui.focus.FocusManager

/**
 * Clears focus from any focused elements.
 */
private class ClearFocusOnClick(private val focusManager: FocusManager) : () -> Unit {
    override fun invoke() {
        clearFocus()
    }

    private fun clearFocus() {
        // Passing true forces the clear even when focus is captured.
        focusManager.clearFocus(true)
    }
}
