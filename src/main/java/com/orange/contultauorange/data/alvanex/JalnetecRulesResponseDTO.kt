/*
 * Pairs a required list of rule entries with an optional rule type.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecRulesResponseDTO(
    val rules: List<JalnetecRulesDTO>,
    val type: JalnetecRuleType?
)
