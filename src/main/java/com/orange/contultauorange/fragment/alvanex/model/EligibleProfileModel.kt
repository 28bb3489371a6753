/*
 * Builds a plain profile value holding an SSO id, a name and an ocn, from either a network DTO or
 * a stored entity.
 */
package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.EligibleProfileDTO
import app.jalnetec.model.EligibleProfileEntity

data class EligibleProfileModel(
    val ssoId: String? = null,
    val name: String? = null,
    val ocn: String? = null
) {

    /**
     * Both factories pass fields by position in the order ssoId, name, ocn, so reordering the
     * constructor parameters would silently swap values.
     */
    companion object {
        fun fromDTO(dto: EligibleProfileDTO): EligibleProfileModel =
            EligibleProfileModel(dto.ssoId, dto.name, dto.ocn)

        fun fromEntity(entity: EligibleProfileEntity): EligibleProfileModel =
            EligibleProfileModel(entity.ssoId, entity.name, entity.ocn)
    }
}
