/*
 * Aggregates billing state: nested invoice, last-bill and balance objects plus text fields,
 * identifiers and two payment-permission flags, all nullable.
 */
package com.orange.contultauorange.data.billing

data class BillingDataDTO(
    val invoiceInfo: InvoiceInfoDTO?,
    val lastBill: LastBillDTO?,
    val balanceData: BalanceDataDTO?,
    val infoText: String?,
    val serverDate: String?,
    val customerNumber: String?,
    val msisdn: String?,
    val invoiceType: String?,
    val status: String?,
    val canConfirmPayment: Boolean?,
    val canDelayPayment: Boolean?
)
