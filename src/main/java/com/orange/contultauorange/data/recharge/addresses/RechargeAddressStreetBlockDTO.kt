/*
 * Wraps one optional value, which is passed on to RegisterAddressSelectable.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressStreetBlockDTO(
    val value: String? = null
) : RegisterAddressSelectable(value)
