/*
 * Bundles nullable identity fields, a nested JalnetecAddressDTO, primary and secondary msisdn
 * values and free-text additional info.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecAllocateAddressDTO(
    val fullName: String?,
    val cnp: String?,
    val icSeries: String?,
    val icSerialNumber: String?,
    val address: JalnetecAddressDTO?,
    val msisdn: String?,
    val secondaryMsisdn: String?,
    val additionalInfo: String?
)
