/*
 * Holds a locality that can nest a parent of its own type; name has no default, and
 * uniqueNameOnCounty goes to RegisterAddressSelectable.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressLocalityDetailsDTO(
    val siruta: String? = null,
    val uniqueNameOnCounty: String? = null,
    val type: String? = null,
    val name: String?,
    val parent: RechargeAddressLocalityDetailsDTO? = null
) : RegisterAddressSelectable(uniqueNameOnCounty)
