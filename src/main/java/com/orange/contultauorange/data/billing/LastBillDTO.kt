/*
 * Holds nullable bill details: dates, an integer billDay, a reference and three flags.
 */
package com.orange.contultauorange.data.billing

data class LastBillDTO(
    val dueDate: String?,
    val billDay: Int?,
    val hasInstallments: Boolean?,
    val reference: String?,
    val hasDetailedInvoice: Boolean?,
    val hasConsolidatedInvoice: Boolean?
)
