package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecHistoryDTO

data class JalnetecHistoryStatusModel(
    val type: JalnetecHistoryType? = null,
    val sublistHistoryItems: List<JalnetecHistorySubListItem>
) {
    companion object {
        /**
         * type is never set here and groupDate is not used. Items are mapped the same way as in
         * JalnetecHistoryModel.fromDto.
         */
        fun fromDto(dto: JalnetecHistoryDTO): JalnetecHistoryStatusModel =
            JalnetecHistoryStatusModel(
                sublistHistoryItems = dto.history.map {
                    JalnetecHistorySubListItem(
                        it.id,
                        it.ssoId,
                        it.title,
                        parseDate(it.actionDate),
                        it.type,
                        it.text,
                        it.actionType,
                        it.imageUrl
                    )
                }
            )
    }
}
