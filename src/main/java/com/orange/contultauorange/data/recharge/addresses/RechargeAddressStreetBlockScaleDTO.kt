/*
 * Holds one optional block scale value, also passed up as addressName.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressStreetBlockScaleDTO(
    val value: String? = null
) : RegisterAddressSelectable(value)
