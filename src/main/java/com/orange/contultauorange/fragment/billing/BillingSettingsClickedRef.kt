/*
 * Wraps a BillingViewModel as a no-argument function whose invocation calls
 * onBillingSettingsClicked on that model.
 */
package com.orange.contultauorange.fragment.billing

import kotlin.jvm.internal.FunctionReferenceImpl

internal class BillingSettingsClickedRef(model: BillingViewModel) :
    FunctionReferenceImpl(0, model, BillingViewModel::class.java, "onBillingSettingsClicked", "onBillingSettingsClicked()V", 0),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as BillingViewModel).onBillingSettingsClicked()
    }
}
