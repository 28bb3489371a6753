/*
 * Wraps a list of history entries into a single response value.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecHistoryResponseDTO(val items: List<JalnetecHistoryDTO>)
