/*
 * Holds an invoice due date as a String and a warning, both nullable.
 */
package com.orange.contultauorange.data.billing

data class BillingConfirmPaymentDTO(
    val invoiceDueDate: String?,
    val warning: String?
)
