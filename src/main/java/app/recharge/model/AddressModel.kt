package app.recharge.model

import com.orange.contultauorange.data.recharge.addresses.RechargeAddressEntryDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressSelection

data class AddressModel(
    val id: Long? = null,
    val ssoId: Long? = null,
    var selected: Boolean? = null,
    var alias: String? = null,
    var cif: String? = null,
    var name: String? = null,
    var address: ExtendedAddressModel? = null,
    var userAddress: Boolean? = true,
) {

    /**
     * True only when both id and ssoId are null; either one alone counts as identified.
     */
    fun isIdentityMissing() = id == null && ssoId == null

    /**
     * The two positional nulls are fixed, and cif, name and userAddress are never sent.
     */
    fun toDto() = RechargeAddressEntryDTO(
        id,
        ssoId,
        selected,
        alias,
        null,
        null,
        address?.toDto(),
    )

    /**
     * With a null address every part is still built, each holding only nulls, so this never
     * returns null.
     */
    fun toAddressDetails() = RechargeAddressSelection(
        county = RechargeAddressCountyDTO(
            id = address?.countyKey,
            name = address?.county
        ),
        locality = RechargeAddressLocalityDTO(
            id = address?.localityKey,
            name = address?.locality
        ),
        street = RechargeAddressStreetDTO(
            id = address?.streetId,
            streetType = address?.streetType,
            name = address?.streetName,
            postalCode = address?.postalCode
        ),
        streetNumber = address?.streetNr,
        building = address?.building,
        staircase = address?.staircase,
        apartmentNumber = address?.apartment
    )

    override fun toString(): String {
        return "AddressModel(id=$id, ssoId=$ssoId, selected=$selected, alias=$alias, cif=$cif, name=$name, address=$address, isUserAddress=$userAddress)"
    }
}
