/*
 * Holds allowed and remaining counts per campaign and per week for one ssoId, all non-null.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecLimitsDTO(val ssoId: String,
                           val allowedPerCampaign: Int,
                           val remainingThisCampaign: Int,
                           val allowedPerWeek: Int,
                           val remainingThisWeek: Int)
