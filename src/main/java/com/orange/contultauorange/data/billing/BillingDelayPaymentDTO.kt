/*
 * Holds a delay-payment date range and status, with every field nullable.
 */
package com.orange.contultauorange.data.billing

data class BillingDelayPaymentDTO(
    val minDate: String?,
    val maxDate: String?,
    val responseStatus: String?
)
