/*
 * Holds one postal address as nullable strings: county, locality, street id, type, name and
 * number, building, staircase, floor, apartment and zip code.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecAddressDTO(
    val county: String?,
    val locality: String?,
    val streetId: String?,
    val streetType: String?,
    val streetName: String?,
    val streetNo: String?,
    val building: String?,
    val staircase: String?,
    val floor: String?,
    val apartment: String?,
    val zipCode: String?
)
