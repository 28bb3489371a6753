/*
 * Holds a status record copied one-to-one from JalnetecTncResponseDTO. fromDTO passes all five
 * fields by position, so reordering constructor parameters of the same type (the two Longs, the
 * two Booleans) would still compile but swap values.
 */
package app.jalnetec.model

import com.orange.contultauorange.data.alvanex.JalnetecTncResponseDTO

data class JalnetecTncStatusEntity(
    val ssoId: Long?,
    val campaignId: Long?,
    val actionDate: String?,
    val activeCampaign: Boolean?,
    val accepted: Boolean?,
){
    companion object {
        fun fromDTO(dto: JalnetecTncResponseDTO): JalnetecTncStatusEntity =
            JalnetecTncStatusEntity(
                dto.ssoId,
                dto.campaignId,
                dto.actionDate,
                dto.activeCampaign,
                dto.accepted
            )
    }
}
