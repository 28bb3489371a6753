/*
 * Holds a question title and its content text, built from a rules DTO, with equality on both
 * fields.
 */
package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecRulesDTO

open class JalnetecQuestionModel(val question: String? = null,
                                   val content: String? = null) {
        override fun equals(other: Any?): Boolean {
                return question == (other as JalnetecQuestionModel).question && content == other.content
        }

        override fun hashCode(): Int {
                // Hashing only question stays consistent with equals, since equal objects always
                // share a question.
                return question?.hashCode() ?: 0
        }

        companion object {
                /**
                 * The DTO's title becomes the question.
                 */
                fun fromDTO(dto: JalnetecRulesDTO): JalnetecQuestionModel {
                        return JalnetecQuestionModel(dto.title, dto.content)
                }
        }
}
