/*
 * Draws a text field placeholder in the unfocused gray at 13 sp. It reads the shared focus state,
 * so it recomposes and blanks out whenever focus changes.
 */
package com.orange.contultauorange.view.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.orange.contultauorange.R

@Composable
private fun StyledTextFieldPlaceholder(
    placeholderText: String,
    focusState: MutableState<Boolean>
) {
    Text(
        // No displayed placeholder when the input field is focused
        text = if (focusState.value) "" else placeholderText,
        color = colorResource(R.color.unfocused_text_field_gray),
        fontSize = 13.sp
    )
}
