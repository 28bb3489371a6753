/*
 * Holds one recharge address entry in mutable form and converts it two ways: toDto builds the
 * entry DTO, and toAddressDetails builds the county, locality and street selection objects. Both
 * read the nested ExtendedAddressModel through safe calls, so a null address gives null nested
 * values rather than an exception.
 */
package app.recharge.model

import com.orange.contultauorange.data.recharge.addresses.RechargeAddressEntryDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressSelection

data class AddressModel(
    val id: Long? = null,
    val ssoId: Long? = null,
    var isSelected: Boolean? = null,
    var alias: String? = null,
    var cif: String? = null,
    var name: String? = null,
    var address: ExtendedAddressModel? = null,
    var isUserAddress: Boolean? = true,
) {

    /**
     * True only when both id and ssoId are null; either one alone counts as an identity, so
     * id=null with ssoId=5 gives false.
     */
    val isIdentityMissing get() = id == null && ssoId == null

    /**
     * The two positional nulls are fixed, and cif, name and isUserAddress are never sent.
     */
    fun toDto() = RechargeAddressEntryDTO(
        id,
        ssoId,
        isSelected,
        alias,
        null,
        null,
        address?.toDto(),
    )

    /**
     * Spreads the flat address fields over the nested selection: the siruta keys go to county and
     * locality, postalCode becomes the street zipCode, and building and staircase become block and
     * blockScale.
     */
    fun toAddressDetails() = RechargeAddressSelection(
        county = RechargeAddressCountyDTO(
            siruta = address?.countyKey,
            name = address?.county
        ),
        locality = RechargeAddressLocalityDTO(
            siruta = address?.localityKey,
            name = address?.locality
        ),
        street = RechargeAddressStreetDTO(
            streetId = address?.streetId,
            type = address?.streetType,
            name = address?.streetName,
            zipCode = address?.postalCode
        ),
        streetNumber = address?.streetNr,
        block = address?.building,
        blockScale = address?.staircase,
        apartment = address?.apartment
    )

    override fun toString(): String {
        return "AddressModel(id=$id, ssoId=$ssoId, selected=$isSelected, alias=$alias, cif=$cif, name=$name, address=$address, isUserAddress=$isUserAddress)"
    }
}
