/*
 * Holds required interval start and end strings plus an optional currentDate.
 */
package app.recharge.model

import java.util.Date

data class RechargeRecurrenceConfig(
    val rechargeLimitIntervalEnd: String,
    val rechargeLimitIntervalStart: String,
    val currentDate: Date?
)
