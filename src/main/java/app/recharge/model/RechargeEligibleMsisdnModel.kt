/*
 * Turns an eligibility DTO into a flat list of models, one per msisdn.
 */
package app.recharge.model

import com.orange.contultauorange.data.recharge.RechargeEligibleMsisdnsDTO

data class RechargeEligibleMsisdnModel(
    val customerName: String?,
    val customerBillDay: String?,
    val creditValue: Double?,
    val msisdn: String?,
    val checkOtp: Boolean
) {
    companion object {
        /**
         * A non-null profileEligibilityInfos wins even when empty, so credit infos are read only
         * when it is null. Each profile's name and bill day are copied onto every one of its
         * numbers, with creditValue null. Two profiles of three numbers each give six models. If
         * both lists are null, the result is empty.
         */
        fun fromEligibleMsisdnsDto(dto: RechargeEligibleMsisdnsDTO): List<RechargeEligibleMsisdnModel> {
            // Without profile eligibility infos, the credit infos are used instead
            return dto.profileEligibilityInfos?.flatMap {
                // A null checkOtp counts as false.
                it.msisdns.map { msisdn ->
                    RechargeEligibleMsisdnModel(
                        customerName = it.customerName,
                        customerBillDay = it.customerBillDay,
                        creditValue = null,
                        msisdn = msisdn.msisdn,
                        checkOtp = msisdn.checkOtp ?: false
                    )
                }
            } ?: (dto.msisdnCreditInfos ?: emptyList()).map {
                RechargeEligibleMsisdnModel(null, null, it.creditValue, it.msisdn, false)
            }
        }
    }
}
