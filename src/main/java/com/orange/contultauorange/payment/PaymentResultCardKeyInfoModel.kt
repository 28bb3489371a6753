/*
 * Carries a payment outcome together with its merchant transaction id.
 */
package com.orange.contultauorange.payment

data class PaymentResultCardKeyInfoModel(
    val paymentKeySuccess: PaymentResultInfo? = null,
    val merchantTransactionId: String? = null
)
