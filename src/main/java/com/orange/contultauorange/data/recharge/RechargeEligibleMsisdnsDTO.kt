/*
 * Holds two nullable lists, credit entries and profile eligibility entries; a null list differs
 * from an empty one.
 */
package com.orange.contultauorange.data.recharge

data class RechargeEligibleMsisdnsDTO(
    val msisdnCreditInfos: List<RechargeEligibleCreditInfoDTO>?,
    val profileEligibilityInfos: List<RechargeEligibleProfileInfoDTO>?,
)
