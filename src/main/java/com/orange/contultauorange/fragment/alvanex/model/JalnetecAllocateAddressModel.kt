package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcelable
import com.orange.contultauorange.data.alvanex.JalnetecAddressDTO
import com.orange.contultauorange.data.alvanex.JalnetecAllocateAddressDTO
import kotlinx.parcelize.Parcelize

@Parcelize
data class JalnetecAllocateAddressModel(
    val userRedeemId: Long?,
    val fullName: String?,
    val cnp: String?,
    val icSeries: String?,
    val icSerialNumber: String?,
    val address: JalnetecAddressModel?,
    val phone: String?,
    val secondaryPhone: String?,
    val additionalInfo: String?,
    val imageUrl: String?,
    val prizeName: String?
) : Parcelable {
    /**
     * Arguments are positional, so their order must match the DTO constructor. userRedeemId,
     * imageUrl and prizeName are not sent. A null address still yields a JalnetecAddressDTO with
     * every field null.
     */
    fun toJalnetecAllocateAddressDTO(): JalnetecAllocateAddressDTO {
        return JalnetecAllocateAddressDTO(
            fullName,
            cnp,
            icSeries,
            icSerialNumber,
            JalnetecAddressDTO(
                address?.countyId,
                address?.localityId,
                address?.streetId,
                address?.streetType,
                address?.streetName,
                address?.streetNo,
                address?.building,
                address?.staircase,
                null,
                address?.apartment,
                address?.zipCode
            ),
            phone,
            secondaryPhone,
            additionalInfo
        )
    }
}
