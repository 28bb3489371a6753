/*
 * Acts only on sum-field focus transitions; prevFocusState keeps the last focus value between
 * calls.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.runtime.MutableState

internal class EditSumFocusChangeListener(private val textValue: MutableState<String>,
                                 private val onValueChanged: Function1<Double, Unit>?,
                                 private val prevFocusState: MutableState<Boolean>
) :Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // Repeated events with unchanged focus do nothing; only a change from focused to unfocused
        // reports the sum.
        if (prevFocusState.value != it){
            if (!it) {
                // On focus loss the entered sum is reported, raised to at least 0.5
                (textValue.value
                    .toDoubleOrNull() ?: 0.0)
                    .let {
                        // Empty or unparsable text gives 0.0, reported as 0.5; "0.2" also becomes
                        // 0.5, while "12.3" stays 12.3.
                        0.5.coerceAtLeast(it)
                    }
                    .let { onValueChanged?.invoke(it) }
            }
        }
        prevFocusState.value = it
    }
}
