/*
 * Wraps a level DTO's minimum, maximum and title in a UI model. fromDTO copies each field
 * unchanged, so nulls are kept.
 */
package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecLevelDTO

data class JalnetecLevelModel(
    val minLevel: Int?,
    val maxLevel: Int?,
    val title: String?
) {
    companion object {
        fun fromDTO(dto: JalnetecLevelDTO) = JalnetecLevelModel(
            dto.minLevel,
            dto.maxLevel,
            dto.title
        )
    }
}
