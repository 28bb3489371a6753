/*
 * Carries a card payment request. Only saveCard is a var, so it alone can change after
 * construction.
 */
package com.orange.contultauorange.data.billing

data class BillingPaymentRequestDTO(
    val paymentAmount: String?,
    val cardID: String?,
    var saveCard: Boolean?,
    val returnUrl: String?,
    val customerNumber: String?,
    val msisdn: String?,
    val cardFirstName: String?,
    val cardLastName: String?
)
