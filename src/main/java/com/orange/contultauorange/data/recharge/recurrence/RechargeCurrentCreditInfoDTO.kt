/*
 * Nested once in RechargeTransferCreditDTO; every field is nullable, and only the RON amount is a
 * Double.
 */
package com.orange.contultauorange.data.recharge.recurrence

data class RechargeCurrentCreditInfoDTO(
    val creditAmountEuro: Int?,
    val creditAmountRON: Double?,
    val creditInfoActivePeriod: Int?,
    val creditInfoGracePeriod: Int?,
)
