/*
 * Holds terms-and-conditions status for a campaign and is Parcelable, so it can be passed in a
 * Bundle. It is copied field for field from a stored entity or a response DTO.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcelable
import app.jalnetec.model.JalnetecTncStatusEntity
import com.orange.contultauorange.data.alvanex.JalnetecTncResponseDTO
import kotlinx.parcelize.Parcelize

@Parcelize
data class JalnetecTncStatusModel(
    val campaignId: Long? = null,
    val ssoId: Long? = null,
    val actionDate: String? = null,
    val activeCampaign: Boolean? = null,
    val accepted: Boolean? = null
) : Parcelable {
    companion object {
        fun empty() = JalnetecTncStatusModel()
        fun fromEntity(entity: JalnetecTncStatusEntity) = JalnetecTncStatusModel(
            campaignId = entity.campaignId,
            ssoId = entity.ssoId,
            actionDate = entity.actionDate,
            activeCampaign = entity.activeCampaign,
            accepted = entity.accepted
        )

        fun fromDto(dto: JalnetecTncResponseDTO) = JalnetecTncStatusModel(
            campaignId = dto.campaignId,
            ssoId = dto.ssoId,
            actionDate = dto.actionDate,
            activeCampaign = dto.activeCampaign,
            accepted = dto.accepted
        )

        /**
         * Both factories set only accepted and leave campaign, ssoId, date and activeCampaign
         * null, as empty() does for every field.
         */
        fun decline() = JalnetecTncStatusModel(accepted = false)
        fun accept() = JalnetecTncStatusModel(accepted = true)
    }
}
