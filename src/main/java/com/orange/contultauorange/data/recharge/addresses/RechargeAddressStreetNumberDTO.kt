/*
 * Holds one optional street number, also passed up as addressName.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressStreetNumberDTO(
    val value: String? = null
) : RegisterAddressSelectable(value)
