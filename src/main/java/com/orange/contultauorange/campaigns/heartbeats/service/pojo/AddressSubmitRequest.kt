/*
 * Collects a chosen address, with every field defaulting to null.
 */
package com.orange.contultauorange.campaigns.heartbeats.service.pojo

data class AddressSubmitRequest(
    val countySiruta: String? = null,
    val countyName: String? = null,
    val localitySiruta: String? = null,
    val localityName: String? = null,
    val streetId: String? = null,
    val streetName: String? = null,
    val streetNo: String? = null,
    val building: String? = null,
    val staircase: String? = null
) {
    /**
     * True only when the county, locality and street ids and names are all non-null. StreetNo,
     * building and staircase may stay null, and empty strings still count as set.
     */
    fun isValid() = countySiruta != null &&
            countyName != null &&
            localitySiruta != null &&
            localityName != null &&
            streetId != null &&
            streetName != null
}
