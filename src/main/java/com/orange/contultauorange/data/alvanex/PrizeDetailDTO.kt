/*
 * Holds a resource amount and a voucher value with their types. GB and ABSOLUTE apply only when
 * those arguments are omitted, so an explicit null stays null.
 */
package com.orange.contultauorange.data.alvanex

data class PrizeDetailDTO(
    val resourceAmount: Long?,
    val resourceType: JalnetecAllocationType? = JalnetecAllocationType.GB,
    val voucherValue: Long?,
    val voucherType: JalnetecVoucherType? = JalnetecVoucherType.ABSOLUTE,
)
