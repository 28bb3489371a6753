/*
 * Holds two nullable Long ids, an action date string and two nullable flags.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecTncResponseDTO(
    val campaignId: Long?,
    val ssoId: Long?,
    val actionDate: String?,
    val activeCampaign: Boolean?,
    val accepted: Boolean?
)
