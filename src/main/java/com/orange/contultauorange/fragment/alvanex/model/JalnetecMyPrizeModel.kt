/*
 * Holds a parcelable form of one allocated prize, built from the data-layer DTO. fromDto flattens
 * nested allocation, delivery and redeem details into single nullable fields. createAddressLine
 * then joins the delivery fields into one text line.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcelable
import com.orange.contultauorange.data.alvanex.JalnetecAllocationError
import com.orange.contultauorange.data.alvanex.JalnetecMyPrizeDTO
import com.orange.contultauorange.data.alvanex.JalnetecPrizeStatusType
import kotlinx.parcelize.Parcelize

@Parcelize
data class JalnetecMyPrizeModel(
    val id: Long?,
    val ssoId: Long?,
    val msisdn: String?,
    val secondaryMsisdn: String? = null,
    val username: String? = null,
    val redeemDate: String?,
    val expirationDate: String?,
    val voucherCode: String?,
    val status: JalnetecPrizeStatusType?,
    val prize: JalnetecPrizeModel?,
    val email: String?,
    val errorCode: JalnetecAllocationError?,
    val addressLine: String? = null,
    val additionalInfo: String? = null
) : Parcelable {

    companion object {
        /**
         * Safe calls leave a field null when allocationDetails, deliveryInfo, redeemValue or prize
         * is missing; username comes from deliveryInfo.fullName.
         */
        fun fromDto(dto: JalnetecMyPrizeDTO) = JalnetecMyPrizeModel(
            dto.id,
            dto.ssoId,
            dto.allocationDetails?.msisdn,
            dto.allocationDetails?.secondaryMsisdn,
            dto.allocationDetails?.deliveryInfo?.fullName,
            dto.redeemDate,
            dto.expirationDate,
            dto.redeemValue?.voucherCode,
            dto.status,
            dto.prize?.let { JalnetecPrizeModel.fromDto(it) },
            dto.allocationDetails?.userInfo?.email,
            dto.allocationDetails?.errorCode,
            dto.allocationDetails?.deliveryInfo?.addressLine,
            dto.allocationDetails?.deliveryInfo?.additionalInfo
        )
    }

    fun createAddressLine(): String {
        // Name, address and primary phone are always written, with null showing as "null"; the
        // secondary phone and additional info are added only when non-empty. For example, "Ana",
        // null and "07" with no extras give "Ana, null, Telefon: 07".
        return "${username}, ${addressLine}, ${"Telefon: "}${msisdn}${if (!secondaryMsisdn.isNullOrEmpty()) {
            ", ${"Telefon secundar: "}$secondaryMsisdn"
        } else {
            ""}}${if (!additionalInfo.isNullOrEmpty()) {
                ", ${"Informatii aditionale: "}${additionalInfo}"
            } else {
                ""
            }}"

    }
}
