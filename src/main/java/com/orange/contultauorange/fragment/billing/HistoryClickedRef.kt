/*
 * Wraps a BillingViewModel as a no-argument function whose invocation calls onHistoryClicked on
 * that model.
 */
package com.orange.contultauorange.fragment.billing

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HistoryClickedRef(model: BillingViewModel) :
    FunctionReferenceImpl(0, model, BillingViewModel::class.java, "onHistoryClicked", "onHistoryClicked()V", 0),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as BillingViewModel).onHistoryClicked()
    }
}
