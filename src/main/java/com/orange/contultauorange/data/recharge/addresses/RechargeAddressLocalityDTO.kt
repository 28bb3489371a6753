/*
 * Holds a locality record; its uniqueNameOnCounty, not its name, is what goes to the
 * RegisterAddressSelectable base constructor.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressLocalityDTO(
    val siruta: String? = null,
    val name: String? = null,
    val type: String? = null,
    val uniqueNameOnCounty: String? = null,
    val uatSiruta: String? = null,
    val count: RechargeAddressCountyDTO? = null
) : RegisterAddressSelectable(uniqueNameOnCounty)
