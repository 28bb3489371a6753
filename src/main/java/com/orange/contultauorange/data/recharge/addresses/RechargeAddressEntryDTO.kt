/*
 * Holds one address entry, its selected flag and a nested extended address; every field may be
 * null.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeAddressEntryDTO(
    val id: Long?,
    val ssoId: Long?,
    val selected: Boolean?,
    val alias: String?,
    val cif: String?,
    val name: String?,
    val address: RechargeExtendedAddressDTO?
)
