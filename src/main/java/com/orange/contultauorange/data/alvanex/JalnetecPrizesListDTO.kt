/*
 * Groups catalogue prizes under one prize type; the list may be null.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecPrizesListDTO(
    val type: JalnetecPrizeType?,
    val prizes: List<JalnetecPrizeDTO>?
)
