/*
 * Pairs a catalogue prize with its redemption data: string dates, voucher details, status and
 * allocation, all nullable.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecMyPrizeDTO(
    val id: Long?,
    val ssoId: Long?,
    val prize: JalnetecPrizeDTO?,
    val redeemDate: String?,
    val expirationDate: String?,
    val redeemValue: JalnetecVoucherCodeDetailsDTO?,
    val status: JalnetecPrizeStatusType?,
    val allocationDetails: JalnetecAllocationDetailsDTO?
)
