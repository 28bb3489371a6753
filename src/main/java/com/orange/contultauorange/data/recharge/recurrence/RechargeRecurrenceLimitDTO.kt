/*
 * Top of the nested limit structure: it holds a transfer-credit part, an hour-interval part and
 * three date or hour strings, all nullable.
 */
package com.orange.contultauorange.data.recharge.recurrence

data class RechargeRecurrenceLimitDTO(
    val transferCredit: RechargeTransferCreditDTO?,
    val recurrentRecharges: RechargeRecurrenceLimitHourDTO?,
    val currentDate: String?,
    val serverDate: String?,
    val serverHour: String?,
)
