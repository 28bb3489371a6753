/*
 * Request body naming the single prize to redeem; its id is required.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecRedeemRequestDTO(
    val prizeId: Long
)
