/*
 * Holds a user's campaign points snapshot as a Parcelable value, built either from a network DTO
 * or from a stored entity by two companion factories. Both factories copy the fields one to one
 * and turn a missing totalPoints into 0. Equality is custom, and hashCode uses ssoId alone. That
 * stays consistent with equals, because equal models always share ssoId. isNull tells whether a
 * snapshot carries no data at all.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcelable
import com.orange.contultauorange.data.alvanex.JalnetecActivePointsDTO
import app.jalnetec.model.ActivePointsEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivePointsModel(
    val ssoId: String? = null,
    var availablePoints: Int? = null,
    val nextLevelPoints: Int? = null,
    var totalPoints: Int = 0,
    val statusLevel: Int? = null,
    var availablePinatas: Int? = null,
    val nextJalnetecExpirationDate: String? = null,
    val nextJalnetecId: String? = null,
    val serverDateTime: String? = null,
    val statusMessage: String? = null,
    val infoMessage: String? = null
) : Parcelable {
        /**
         * Models that share an ssoId but differ in points land in the same hash bucket yet still
         * compare unequal.
         */
        override fun hashCode(): Int {
                return ssoId.hashCode()
        }

        // serverDateTime is not part of equality
        override fun equals(obj: Any?): Boolean {
                // Anything that is not an ActivePointsModel, including null, is unequal.
                if (obj !is ActivePointsModel) return false
                return (this.ssoId == obj.ssoId) && (this.availablePoints == obj.availablePoints)
                        && (this.nextLevelPoints == obj.nextLevelPoints) && (this.totalPoints == obj.totalPoints)
                        && (this.statusLevel == obj.statusLevel) && (this.availablePinatas == obj.availablePinatas)
                        && (this.statusMessage == obj.statusMessage) && (this.infoMessage == obj.infoMessage)
                        && (this.nextJalnetecExpirationDate == obj.nextJalnetecExpirationDate) && (this.nextJalnetecId == obj.nextJalnetecId)
        }

        /**
         * totalPoints is left out because it is never null and defaults to 0. For example, fromDTO
         * on a DTO whose fields are all null gives totalPoints 0 and isNull true. Strings count as
         * absent when null or empty, numbers only when null, and serverDateTime only when null.
         */
        fun isNull(): Boolean {
                return ssoId.isNullOrEmpty() && availablePoints == null && nextLevelPoints == null && statusLevel == null
                        && availablePinatas == null && serverDateTime == null && statusMessage.isNullOrEmpty()
                        && nextJalnetecExpirationDate.isNullOrEmpty() && nextJalnetecId.isNullOrEmpty() && infoMessage.isNullOrEmpty()
        }

        companion object {
                /**
                 * A null dto.totalPoints becomes 0; every other field keeps its null.
                 */
                fun fromDTO(dto: JalnetecActivePointsDTO) = ActivePointsModel(
                    ssoId = dto.ssoId,
                    availablePoints = dto.availablePoints,
                    nextLevelPoints = dto.nextLevelPoints,
                    totalPoints = dto.totalPoints ?: 0,
                    statusLevel = dto.statusLevel,
                    availablePinatas = dto.availablePinatas,
                    serverDateTime = dto.serverDateTime,
                    nextJalnetecExpirationDate = dto.nextJalnetecExpirationDate,
                    nextJalnetecId = dto.nextJalnetecId,
                    statusMessage = dto.statusMessage,
                    infoMessage = dto.infoMessage
                )
                /**
                 * Mirrors fromDTO field by field, so a DTO and an entity holding the same values
                 * yield equal models.
                 */
                fun fromEntity(entity: ActivePointsEntity) = ActivePointsModel(
                    ssoId = entity.ssoId,
                    availablePoints = entity.availablePoints,
                    nextLevelPoints = entity.nextLevelPoints,
                    totalPoints = entity.totalPoints ?: 0,
                    statusLevel = entity.statusLevel,
                    availablePinatas = entity.availablePinatas,
                    serverDateTime = entity.serverDateTime,
                    nextJalnetecExpirationDate = entity.nextJalnetecExpirationDate,
                    nextJalnetecId = entity.nextJalnetecId,
                    statusMessage = entity.statusMessage,
                    infoMessage = entity.infoMessage
                )
        }
}
