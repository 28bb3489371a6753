/*
 * Flat address record whose fourteen nullable fields have no defaults, so each must be passed
 * explicitly, even when null; unlike the street types it does not extend
 * RegisterAddressSelectable.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeExtendedAddressDTO(
    val id: Long?,
    val orangeAddressId: String?,
    val county: String?,
    val locality: String?,
    val streetId: String?,
    val streetName: String?,
    val streetType: String?,
    val streetNr: String?,
    val building: String?,
    val apartment: String?,
    val staircase: String?,
    val floor: String?,
    val postalCode: String?,
    val fullAddressWithZipAndCity: String?
)
