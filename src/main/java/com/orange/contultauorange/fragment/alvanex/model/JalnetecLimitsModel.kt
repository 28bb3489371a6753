/*
 * Carries the allowed and remaining counts for a campaign and for a week, built from a limits DTO.
 */
package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecLimitsDTO

class JalnetecLimitsModel(
    val ssoId: String,
    val allowedPerCampaign: Int,
    val remainingThisCampaign: Int,
    val allowedPerWeek: Int,
    val remainingThisWeek: Int
) {
    companion object {
        /**
         * Arguments are passed by position in constructor order, and four of them are Int, so
         * reordering either side would swap values without a compile error.
         */
        fun fromDTO(dto: JalnetecLimitsDTO) = JalnetecLimitsModel(
            dto.ssoId,
            dto.allowedPerCampaign,
            dto.remainingThisCampaign,
            dto.allowedPerWeek,
            dto.remainingThisWeek
        )
    }
}
