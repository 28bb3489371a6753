/*
 * Wraps the view model as a no-argument callback whose invocation makes it emit a payment event.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel

class BillingCardPaymentClickAction(private val viewModel: BillingDetailsViewModel): () -> Unit {

    override fun invoke() {
        viewModel.emitPaymentEvent()
    }
}
