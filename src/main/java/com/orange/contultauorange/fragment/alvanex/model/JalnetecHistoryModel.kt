/*
 * Turns a history DTO into a display model. The group date is reformatted to dd-MM-yyyy, and each
 * history entry becomes a JalnetecHistorySubListItem whose action date is reformatted too.
 */
package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecHistoryDTO

data class JalnetecHistoryModel(
    val date: String?,
    val sublistHistoryItems: List<JalnetecHistorySubListItem>
) {
    companion object {
        fun fromDto(dto: JalnetecHistoryDTO): JalnetecHistoryModel =
            JalnetecHistoryModel(
                parseDate(dto.groupDate, true),
                dto.history.map {
                    // Arguments are positional. actionDate uses the full timestamp pattern, and a
                    // value that fails to parse is kept as received.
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
