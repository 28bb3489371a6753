/*
 * Splits a list of rule responses into two typed lists: VIDEO entries become video rule models and
 * TEXT entries become question models.
 */
package app.jalnetec.model

import com.orange.contultauorange.data.alvanex.JalnetecRuleType
import com.orange.contultauorange.data.alvanex.JalnetecRulesResponseDTO
import com.orange.contultauorange.fragment.alvanex.model.JalnetecQuestionModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecVideoRulesModel

data class RulesEntity(
    var primaryKey: Int? = null,
    val videoRules: List<JalnetecVideoRulesModel>,
    val questions: List<JalnetecQuestionModel>,
) {
    companion object {
        /**
         * Each matching response adds all its rules through flatMap, and responses of any other
         * type are dropped. For example, one VIDEO response with 2 rules and one TEXT response
         * with 3 rules give 2 videoRules and 3 questions.
         */
        fun fromDTO(dto: List<JalnetecRulesResponseDTO>): RulesEntity =
            RulesEntity(
                videoRules= dto.filter { it.type == JalnetecRuleType.VIDEO }
                    .flatMap { it.rules }
                    .map { JalnetecVideoRulesModel.fromDTO(it) }
                    .toList(),
                questions= dto.filter { it.type == JalnetecRuleType.TEXT }
                    .flatMap { it.rules }
                    .map { JalnetecQuestionModel.fromDTO(it) }
                    .toList(),
            )
    }
}
