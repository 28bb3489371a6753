/*
 * One element of the creditLimitInformation list in RechargeTransferCreditDTO; all four fields are
 * nullable.
 */
package com.orange.contultauorange.data.recharge.recurrence

data class RechargeCreditLimitDTO(
    val min: Int?,
    val max: Int?,
    val activePeriod: Int?,
    val gracePeriod: Int?,
)
