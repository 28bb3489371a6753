/*
 * Stores each edit of the sum field and marks amounts below the initial total as errors.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.runtime.MutableState
import com.orange.contultauorange.R

internal class EditSumTextChangeListener(
    private val textValue: MutableState<String>,
    private val initialTotalPayment: String,
    private val inputField: BillingInputField,
    private val isErrorDelegate: MutableState<Boolean>
):Function1<String, Unit> {
    override fun invoke(it: String) {
        textValue.value = it
        var isError = false
        try {
            // Non-numeric input counts as 0.0, so with a total of "25.50" both "abc" and "10" are
            // errors; an unparsable total throws and leaves no error.
            isError = ((it.toDoubleOrNull() ?: 0.0) < initialTotalPayment.toDouble())
        }
        catch (e:Exception){}
        isErrorDelegate.value = isError
        inputField.showError(isErrorDelegate.value, inputField.resources.getString(
            R.string.billing_payment_warning))
    }
}
