/*
 * Holds the balance amounts of a bill: total, services, installments and a late penalty, each
 * nullable. The factory copies the four DTO fields unchanged, so a null in the DTO stays null
 * here.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.BalanceDataDTO

data class BalanceDataModel(
        val totalBalanceAmount: Double?,
        val serviceBalanceAmount: Double?,
        val installmentsBalanceAmount: Double?,
        val omyLatePenalty: Double?
) {
    companion object {
        fun fromDto(dto: BalanceDataDTO): BalanceDataModel {
            return BalanceDataModel(
                    totalBalanceAmount = dto.totalBalanceAmount,
                    serviceBalanceAmount = dto.serviceBalanceAmount,
                    installmentsBalanceAmount = dto.installmentsBalanceAmount,
                    omyLatePenalty = dto.omyLatePenalty
            )
        }
    }
}
