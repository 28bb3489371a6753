/*
 * Groups history entries under a date string; the list itself is non-null.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecHistoryDTO(
    val groupDate: String?,
    val history: List<HistorySubListDTO>
)
