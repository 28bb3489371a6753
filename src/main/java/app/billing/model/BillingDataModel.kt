/*
 * Builds the single billing view used both for the current bill and for history entries. fromDto
 * maps a full billing DTO and converts its nested invoice, last-bill and balance parts through
 * their own factories. fromHistoryDto fills the same shape from a history record and leaves null
 * every field that record does not carry. Callers can therefore read both sources the same way but
 * must allow for those nulls.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.BillingDataDTO
import com.orange.contultauorange.data.billing.BillingHistoryDTO
import com.orange.contultauorange.util.extensions.parseDate

/**
 * invoiceInfo is the only var, so it can be replaced after construction while every other field
 * stays fixed.
 */
data class BillingDataModel(
        var invoiceInfo: InvoiceInfoModel?,
        val lastBill: LastBillModel?,
        val balanceData: BalanceDataModel?,
        val infoText: String?,
        val serverDate: String?,
        val customerNumber: String?,
        val msisdn: String? = null,
        val invoiceType: String? = null,
        val status: String?,
        val canConfirmPayment: Boolean?,
        val canDelayPayment: Boolean?
) {
    companion object {
        /**
         * Each nested DTO is converted only when present. A missing invoiceInfo, lastBill or
         * balanceData gives a null part instead of an empty model.
         */
        fun fromDto(dto: BillingDataDTO): BillingDataModel {
            return BillingDataModel(
                    invoiceInfo = dto.invoiceInfo?.let { InvoiceInfoModel.fromDto(it) },
                    lastBill = dto.lastBill?.let { LastBillModel.fromDto(it) },
                    balanceData = dto.balanceData?.let { BalanceDataModel.fromDto(it) },
                    infoText = dto.infoText,
                    serverDate = dto.serverDate,
                    customerNumber = dto.customerNumber,
                    msisdn = dto.msisdn,
                    invoiceType = dto.invoiceType,
                    status = dto.status,
                    canConfirmPayment = dto.canConfirmPayment,
                    canDelayPayment = dto.canDelayPayment
            )
        }

        fun fromHistoryDto(dto: BillingHistoryDTO): BillingDataModel {
            // The issued amount is read once and used twice: as the invoice's issued amount and as
            // the total balance. A history entry issued at 120.0 therefore reports a total balance
            // of 120.0 too.
            val issuedAmount = dto.issuedAmount
            // The issue date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss, and the invoice
            // type comes from invoiceTypeDescription. billDay, infoText, serverDate,
            // canConfirmPayment and canDelayPayment are set to null because the history record has
            // no source for them.
            return BillingDataModel(
                invoiceInfo = InvoiceInfoModel(
                    lastBillIssueDate = dto.issueDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"),
                    lastBillIssuedAmount = issuedAmount,
                    null,
                    null
                ),
                lastBill = LastBillModel(
                    dueDate = dto.dueDate,
                    billDay = null,
                    hasInstallments = dto.hasInstallments,
                    reference = dto.reference,
                    hasDetailedInvoice = dto.hasDetailedInvoice,
                    hasConsolidatedInvoice = dto.hasConsolidatedInvoice
                ),
                balanceData = BalanceDataModel(
                    totalBalanceAmount = issuedAmount,
                    serviceBalanceAmount = dto.serviceBalanceAmount,
                    installmentsBalanceAmount = dto.installmentsBalanceAmount,
                    omyLatePenalty = dto.omyLatePenalty
                ),
                infoText = null,
                serverDate = null,
                customerNumber = dto.customerNumber,
                msisdn = dto.msisdn,
                invoiceType = dto.invoiceTypeDescription,
                status = dto.status,
                canConfirmPayment = null,
                canDelayPayment = null
            )
        }
    }
}
