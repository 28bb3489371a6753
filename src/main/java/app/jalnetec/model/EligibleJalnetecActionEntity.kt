package app.jalnetec.model

import com.orange.contultauorange.data.alvanex.JalnetecEligibleActionDTO

/**
 * Cached row of jalnetec_win_action; actionCode holds the action type's name.
 */
data class EligibleJalnetecActionEntity(
    var primaryKey: Int? = null,
    val ssoId: String?,
    val max: Int?,
    val jalnetecValue: Int?,
    val jalnetecId: Int?,
    val active: Boolean?,
    val frequencyBasedOnOcn: Boolean?,
    val nextDate: String?,
    val actionCode: String?,
    val name: String?,
) {
    companion object {
        fun fromDto(dto: JalnetecEligibleActionDTO) = EligibleJalnetecActionEntity(
            ssoId = dto.ssoId,
            max = dto.max,
            jalnetecValue = dto.jalnetecValue,
            jalnetecId = dto.jalnetecId,
            active = dto.active,
            frequencyBasedOnOcn = dto.frequencyBasedOnOcn,
            nextDate = dto.nextDate,
            actionCode = dto.actionType?.name,
            name = dto.name
        )
    }
}
