/*
 * A subtype of the question model whose inherited fields both stay null.
 */
package com.orange.contultauorange.fragment.alvanex.model

class JalnetecQuestionTutorialModel : JalnetecQuestionModel()
