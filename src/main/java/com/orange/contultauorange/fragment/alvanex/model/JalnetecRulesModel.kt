/*
 * Builds the rules model either from a stored entity, whose lists pass through unchanged, or from
 * a list of response DTOs, where VIDEO entries feed videoRules and TEXT entries feed questions.
 * Entries of any other type are dropped.
 */
package com.orange.contultauorange.fragment.alvanex.model

import app.jalnetec.model.RulesEntity
import com.orange.contultauorange.data.alvanex.JalnetecRuleType
import com.orange.contultauorange.data.alvanex.JalnetecRulesDTO
import com.orange.contultauorange.data.alvanex.JalnetecRulesResponseDTO

data class JalnetecRulesModel(
    val videoRules: List<JalnetecVideoRulesModel>? = null,
    val questions: List<JalnetecQuestionModel>? = null
) {
    companion object {
        fun fromEntity(entity: RulesEntity) = JalnetecRulesModel(
            videoRules = entity.videoRules,
            questions = entity.questions
        )

        /**
         * Rules of every matching response are concatenated in input order before mapping, so two
         * VIDEO responses with 2 and 3 rules give 5 video rules. An empty input gives empty lists,
         * not null.
         */
        fun fromDTO(dto: List<JalnetecRulesResponseDTO>) = JalnetecRulesModel(
            videoRules = dto.filter { it.type == JalnetecRuleType.VIDEO }.run {
                val list = mutableListOf<JalnetecRulesDTO>()
                this.forEach { list.addAll(it.rules) }
                list.map { JalnetecVideoRulesModel.fromDTO(it) }
            },
            questions = dto.filter { it.type == JalnetecRuleType.TEXT }.run {
                val list = mutableListOf<JalnetecRulesDTO>()
                this.forEach { list.addAll(it.rules) }
                list.map {
                    JalnetecQuestionModel.fromDTO(it)
                }
            }
        )

    }
}
