/*
 * Pairs a nullable arrived flag with an optional recharge status entry.
 */
package com.orange.contultauorange.data.recharge

data class RechargeStatusDTO(
    val arrived: Boolean?,
    val data: RechargeStatusEntryDTO?
)
