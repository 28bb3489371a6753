/*
 * Street record whose name is copied into the inherited addressName once, so later changes to name
 * do not update it.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressStreetDTO(
    val streetId: String? = null,
    val locality: RechargeAddressLocalityDTO? = null,
    val type: String? = null,
    var name: String? = null,
    val zipCode: String? = null
) : RegisterAddressSelectable(name)
