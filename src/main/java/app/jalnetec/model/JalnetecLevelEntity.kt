/*
 * Holds a level band with nullable min and max bounds and a title; fromDTO copies those three
 * fields and leaves primaryKey null.
 */
package app.jalnetec.model

import com.orange.contultauorange.data.alvanex.JalnetecLevelDTO

data class JalnetecLevelEntity(
    var primaryKey: Int? = null,
    val minLevel: Int?,
    val maxLevel: Int?,
    val title: String?,
) {
    companion object {
        fun fromDTO(dto: JalnetecLevelDTO) = JalnetecLevelEntity(
            minLevel = dto.minLevel,
            maxLevel = dto.maxLevel,
            title = dto.title
        )
    }
}
