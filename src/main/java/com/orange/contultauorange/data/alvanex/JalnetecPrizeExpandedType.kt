package com.orange.contultauorange.data.alvanex

/**
 * Repeats JalnetecPrizeType's four constants and adds RECOMMENDED and REDEEMED, so keep the shared
 * names aligned.
 */
enum class JalnetecPrizeExpandedType(val value: String) {
    VOUCHER("VOUCHER"),
    OPTION("OPTION"),
    PHYSICAL("PHYSICAL"),
    DOCUMENTS("DOCUMENTS"),
    RECOMMENDED("RECOMMENDED"),
    REDEEMED("REDEEMED")
}
