/*
 * Reports a success flag and a list of status strings, both possibly null.
 */
package com.orange.contultauorange.data.recharge

data class RechargeStatusEntryDTO(
    val success: Boolean?,
    val statusList: List<String>?
)
