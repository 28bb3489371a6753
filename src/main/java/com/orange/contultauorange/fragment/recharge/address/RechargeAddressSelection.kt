/*
 * Holds a partially chosen recharge address as an immutable snapshot and converts it into the
 * request model; every field is optional, so any level not yet chosen becomes null in the request.
 */
package com.orange.contultauorange.fragment.recharge.address

import app.recharge.model.ExtendedAddressModel
import app.recharge.model.AddressModel
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO

class RechargeAddressSelection(
    val county: RechargeAddressCountyDTO? = null,
    val locality: RechargeAddressLocalityDTO? = null,
    val street: RechargeAddressStreetDTO? = null,
    val streetNumber: String? = null,
    val block: String? = null,
    val blockScale: String? = null,
    val apartment: String? = null
) {
    /**
     * Fills ExtendedAddressModel by position, so this argument order must match that constructor:
     * apartment comes before blockScale here, and the county and locality siruta codes go last.
     */
    fun toRequest() = AddressModel(
        null,
        null,
        true,
        null,
        null,
        null,
        ExtendedAddressModel(
            null,
            null,
            county?.name,
            locality?.uniqueNameOnCounty,
            street?.streetId,
            street?.name,
            street?.type,
            streetNumber,
            block,
            apartment,
            blockScale,
            null,
            street?.zipCode,
            null,
            county?.siruta,
            locality?.siruta
        ),
        null
    )
}
