/*
 * Enumerates the home pager steps, each carrying a key string.
 */
package com.orange.contultauorange.fragment.alvanex.home.pager

enum class HomeSteps(val key: String) {
    JALNETEC_PARTY("Jalnetec Party"),
    STATUS("Status"),
    WIN("Castiga Pinate"),
    PRIZES("Premii"),
    RULES("Reguli"),
}
