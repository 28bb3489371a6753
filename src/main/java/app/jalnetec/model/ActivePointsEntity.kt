package app.jalnetec.model

import com.orange.contultauorange.data.alvanex.JalnetecActivePointsDTO

/**
 * Cached row of jalnetec_active_points.
 */
data class ActivePointsEntity(
    var primaryKey: Int? = null,
    val ssoId: String?,
    val availablePoints: Int?,
    val nextLevelPoints: Int?,
    val totalPoints: Int?,
    val statusLevel: Int?,
    val availablePinatas: Int?,
    val serverDateTime: String?,
    val nextJalnetecExpirationDate: String?,
    val nextJalnetecId: String?,
    val statusMessage: String?,
    val infoMessage: String?,
) {
    companion object {
        fun fromDto(dto: JalnetecActivePointsDTO) = ActivePointsEntity(
            ssoId = dto.ssoId,
            availablePoints = dto.availablePoints,
            nextLevelPoints = dto.nextLevelPoints,
            totalPoints = dto.totalPoints,
            statusLevel = dto.statusLevel,
            availablePinatas = dto.availablePinatas,
            serverDateTime = dto.serverDateTime,
            nextJalnetecExpirationDate = dto.nextJalnetecExpirationDate,
            nextJalnetecId = dto.nextJalnetecId,
            statusMessage = dto.statusMessage,
            infoMessage = dto.infoMessage
        )
    }
}
