/*
 * Copies whether an element is focused into shared MutableState, so readers such as a placeholder
 * recompose on focus changes.
 */
package com.orange.contultauorange.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class FocusChangeHandler(
    private val focusState: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focus: FocusState) {
        focusState.value = focus.isFocused
    }
}
