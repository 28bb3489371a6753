/*
 * Rules entry whose fields all default to null, so any may be omitted.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecRulesDTO(
    val title: String? = null,
    val content: String? = null,
    val thumbnail: String? = null,
    val type: JalnetecRuleType? = null
)
