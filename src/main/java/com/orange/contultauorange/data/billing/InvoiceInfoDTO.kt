/*
 * Holds nullable invoice summary values, with the amount as a Double.
 */
package com.orange.contultauorange.data.billing

data class InvoiceInfoDTO(
    var lastBillIssueDate: String?,
    val lastBillIssuedAmount: Double?,
    val nextBillDate: String?,
    val canRequestPaymentAnnouncement: Boolean?,
    val barcodeString: String?
)
