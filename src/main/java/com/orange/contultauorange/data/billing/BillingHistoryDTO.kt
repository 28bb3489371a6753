/*
 * Describes one billing history entry: issue and due dates, amounts, invoice flags, customer
 * identifiers and status. Each field is nullable, so absent values stay null.
 */
package com.orange.contultauorange.data.billing

data class BillingHistoryDTO (
    val issueDate: String?,
    val issuedAmount: Double?,
    val dueDate: String?,
    val hasInstallments: Boolean?,
    val reference: String?,
    val hasDetailedInvoice: Boolean?,
    val hasConsolidatedInvoice: Boolean?,
    val serviceBalanceAmount: Double?,
    val installmentsBalanceAmount: Double?,
    val omyLatePenalty: Double?,
    val customerNumber: String?,
    val msisdn: String?,
    val invoiceTypeDescription: String?,
    val status: String?

)
