/*
 * Holds nullable bounds and rates, one current-credit record and a list of RechargeCreditLimitDTO
 * entries; only that list is declared non-null.
 */
package com.orange.contultauorange.data.recharge.recurrence

data class RechargeTransferCreditDTO(
    val min: Int?,
    val max: Int?,
    val exchangeRate: Double?,
    val vat: Double?,
    val creditLimitInformation: List<RechargeCreditLimitDTO>,
    val currentCreditLimitInformation: RechargeCurrentCreditInfoDTO?,
)
