/*
 * Represents one video rule built from a rules DTO, where equality compares all three fields.
 */
package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecRulesDTO

data class JalnetecVideoRulesModel(
    val image: String? = null,
    val url: String? = null,
    val question: String? = null
) {
    override fun equals(other: Any?): Boolean {
        other as JalnetecVideoRulesModel
        return image == other.image && url == other.url && question == other.question
    }

    // Hash is based on the image only, which stays consistent with equals.
    override fun hashCode(): Int = image?.hashCode() ?: 0

    companion object {
        /**
         * thumbnail becomes image, content becomes url and title becomes question, and run simply
         * returns the new instance.
         */
        fun fromDTO(dto: JalnetecRulesDTO) = this.run {
            JalnetecVideoRulesModel(image = dto.thumbnail, url = dto.content, question = dto.title)
        }
    }
}
