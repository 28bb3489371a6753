package com.orange.contultauorange.data.alvanex

/**
 * JalnetecRulesDTO.type holds one of these or null.
 */
enum class JalnetecRuleType { VIDEO, TEXT }
