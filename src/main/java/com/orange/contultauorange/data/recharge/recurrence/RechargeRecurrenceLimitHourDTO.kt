/*
 * Start and end of the recurrentRecharges interval, kept as nullable strings with no parsing.
 */
package com.orange.contultauorange.data.recharge.recurrence

data class RechargeRecurrenceLimitHourDTO(
    val intervalEnd: String?,
    val intervalStart: String?,
)
