/*
 * Copies an eligibility DTO field by field into a model; null msisdn or eligible values pass
 * through unchanged.
 */
package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecEligibleMsisdnDTO

data class JalnetecEligibleMsisdn(
    val msisdn: String?,
    val eligible: Boolean?
) {
    companion object {
        fun fromDTO(dto: JalnetecEligibleMsisdnDTO): JalnetecEligibleMsisdn =
            JalnetecEligibleMsisdn(
                dto.msisdn,
                dto.eligible
            )
    }
}
