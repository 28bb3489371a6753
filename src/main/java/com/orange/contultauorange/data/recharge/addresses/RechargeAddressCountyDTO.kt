/*
 * Holds a county record, passing its name to the RegisterAddressSelectable base constructor.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressCountyDTO(
    val siruta: String? = null,
    val name: String? = null,
    val type: String? = null,
    val mnemonic: String? = null
) : RegisterAddressSelectable(name)
