package com.orange.contultauorange.fragment.alvanex.model

/**
 * Adds no members; differs from JalnetecQuestionModel only by its type.
 */
class JalnetecOptOutModel : JalnetecQuestionModel()
