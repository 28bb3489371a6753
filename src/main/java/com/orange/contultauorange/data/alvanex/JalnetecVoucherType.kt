/*
 * Lists two voucher kinds, each storing its own name as its string value.
 */
package com.orange.contultauorange.data.alvanex

enum class JalnetecVoucherType(val value: String) {
    PERCENT("PERCENT"),
    ABSOLUTE("ABSOLUTE")
}
