/*
 * Bundles two nullable lists of address entries, a user address record and two nullable counts.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressDTO(
    val addressList: List<RechargeAddressEntryDTO>?,
    val companyAddressList: List<RechargeAddressEntryDTO>?,
    val rechargeUserInfo: RechargeUserAddressDTO?,
    val count: Int?,
    val companyCount: Int?
)
