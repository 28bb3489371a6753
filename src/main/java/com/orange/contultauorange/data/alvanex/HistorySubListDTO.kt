/*
 * Holds one history entry with every field nullable; actionType supplies the entry's icon and
 * redirect.
 */
package com.orange.contultauorange.data.alvanex

data class HistorySubListDTO(
    val id: Int?,
    val ssoId: Long?,
    val title: String?,
    val actionDate: String?,
    val type: String?,
    val text: String?,
    val actionType: JalnetecActionType?,
    val imageUrl: String?
)
