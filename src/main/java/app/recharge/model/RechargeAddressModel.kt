/*
 * Flattens a RechargeAddressDTO into one mutable address list plus user details and counts. Each
 * entry's nested address is converted through ExtendedAddressModel.fromDto.
 */
package app.recharge.model

import com.orange.contultauorange.data.recharge.addresses.RechargeAddressDTO

data class RechargeAddressModel(
    val addresses: MutableList<AddressModel>?,
    val userInfo: UserDetailsAddressModel?,
    val count: Int?,
    val companyCount: Int?
) {
    companion object Factory {
        fun fromDto(dto: RechargeAddressDTO): RechargeAddressModel {
            val addresses = mutableListOf<AddressModel>()
            // Personal addresses come first, in DTO order. A null list adds nothing, so the
            // addresses list from this factory is never null.
            dto.addressList?.forEach {
                addresses.add(
                    AddressModel(
                        it.id,
                        it.ssoId,
                        it.selected,
                        it.alias,
                        it.cif,
                        it.name,
                        ExtendedAddressModel.fromDto(it.address)
                    )
                )
            }
            // Company addresses follow. They pass an extra false argument, which the personal
            // entries leave to AddressModel's default.
            dto.companyAddressList?.forEach {
                addresses.add(
                    AddressModel(
                        it.id,
                        it.ssoId,
                        it.selected,
                        it.alias,
                        it.cif,
                        it.name,
                        ExtendedAddressModel.fromDto(it.address),
                        false
                    )
                )
            }

            // userInfo is created even when rechargeUserInfo is null. In that case fullName falls
            // back to an empty string and the other three fields stay null.
            return RechargeAddressModel(
                addresses,
                UserDetailsAddressModel(
                    dto.rechargeUserInfo?.fullName.orEmpty(),
                    dto.rechargeUserInfo?.cnp,
                    dto.rechargeUserInfo?.companyName,
                    dto.rechargeUserInfo?.fiscalCode
                ),
                dto.count, dto.companyCount
            )
        }
    }
}
