package com.orange.contultauorange.data.alvanex

/**
 * jalnetecId is the only parameter with a default, so constructor calls may omit it.
 */
data class JalnetecEligibleActionDTO(
    val ssoId: String?,
    val max: Int?,
    val jalnetecValue: Int?,
    val jalnetecId: Int? = null,
    val active: Boolean?,
    val frequencyBasedOnOcn: Boolean?,
    val nextDate: String?,
    val actionType: JalnetecActionType?,
    val name: String?,
)
