/*
 * Wraps a single nullable voucher code string.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecVoucherCodeDetailsDTO(
    val voucherCode: String?,
)
