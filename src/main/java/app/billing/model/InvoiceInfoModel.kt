/*
 * Converts an invoice-info DTO into a model, turning the last bill issue date into a Date while
 * every other field, the barcode included, passes through unchanged.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.InvoiceInfoDTO
import com.orange.contultauorange.util.extensions.parseDate
import java.util.Date

data class InvoiceInfoModel(
        val lastBillIssueDate: Date?,
        val lastBillIssuedAmount: Double?,
        val nextBillDate: String?,
        val canRequestPaymentAnnouncement: Boolean?,
        val barcodeString: String? = null
) {

    companion object {
        fun fromDto(dto: InvoiceInfoDTO): InvoiceInfoModel {
            return InvoiceInfoModel(
                dto.lastBillIssueDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"),
                dto.lastBillIssuedAmount,
                dto.nextBillDate,
                dto.canRequestPaymentAnnouncement,
                dto.barcodeString
            )
        }
    }
}
