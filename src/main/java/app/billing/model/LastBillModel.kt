/*
 * Copies a last-bill DTO field for field into an immutable model, keeping every value nullable so
 * that data absent from the source stays null rather than getting a default.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.LastBillDTO

data class LastBillModel(
    val dueDate: String?,
    val billDay: Int?,
    val hasInstallments: Boolean?,
    val reference: String?,
    val hasDetailedInvoice: Boolean?,
    val hasConsolidatedInvoice: Boolean?
) {

    companion object {
        fun fromDto(dto: LastBillDTO): LastBillModel {
            return LastBillModel(
                dto.dueDate,
                dto.billDay,
                dto.hasInstallments,
                dto.reference,
                dto.hasDetailedInvoice,
                dto.hasConsolidatedInvoice
            )
        }
    }
}
