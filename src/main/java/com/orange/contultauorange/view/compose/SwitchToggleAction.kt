/*
 * Toggles a shared on/off state on each tap and reports the new value, so a tap when off sets it
 * on and passes true.
 */
package com.orange.contultauorange.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class SwitchToggleAction(
    private val switchON: MutableState<Boolean>,
    private val onClick: ((Boolean) -> Unit)?
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        switchON.value = !switchON.value
        onClick?.invoke(switchON.value)
    }
}
