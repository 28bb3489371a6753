/*
 * Pairs each history kind with the label text stored in its value field.
 */
package com.orange.contultauorange.fragment.alvanex.model

enum class JalnetecHistoryType(val value: String) {
    ACTIONS("Istoric actiuni bonificate"),
    PRIZES("Istoric premii")
}
