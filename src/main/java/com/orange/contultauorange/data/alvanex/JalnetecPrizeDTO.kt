/*
 * Describes a catalogue prize with nullable fields; only count has a default, 0, so calls may omit
 * it.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecPrizeDTO(
    val id: Long?,
    val count: Long? = 0L,
    val name: String?,
    val description: String?,
    val type: JalnetecPrizeType?,
    val pointsCost: Long?,
    val infoPointText: String?,
    val imageUrl: String?,
    val smallImageUrl: String?,
    val details: PrizeDetailDTO?
)
