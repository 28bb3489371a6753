/*
 * Carries a payment reply; every field may be null except errorMessage.
 */
package com.orange.contultauorange.data.billing

data class BillingPaymentResponseDTO(
    val status: String?,
    val paymentUrl: String?,
    val merchantTransactionId: String?,
    val errorCode: String?,
    val errorMessage: String
)
