package com.orange.contultauorange.data.alvanex

/**
 * Each value string equals its constant name, and JalnetecPrizeExpandedType repeats all four.
 */
enum class JalnetecPrizeType(val value: String) {
    VOUCHER("VOUCHER"),
    OPTION("OPTION"),
    PHYSICAL("PHYSICAL"),
    DOCUMENTS("DOCUMENTS")
}
