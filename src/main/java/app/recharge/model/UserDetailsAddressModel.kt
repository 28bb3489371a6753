package app.recharge.model

import com.orange.contultauorange.data.recharge.addresses.RechargeUserAddressDTO

data class UserDetailsAddressModel(
    var fullName: String? = null,
    var cnp: String? = null,
    var companyName: String? = null,
    var fiscalCode: String? = null,
    var isUserSelected: Boolean = true
) {
    /**
     * isUserSelected is not passed on; only the four identity fields reach the DTO, in this order.
     */
    fun toDto() = RechargeUserAddressDTO(
        fullName,
        cnp,
        companyName,
        fiscalCode
    )

    override fun toString(): String {
        return "UserDetailsAddressModel(fullName=$fullName, cnp=$cnp, companyName=$companyName, fiscalCode=$fiscalCode, isUserSelected=$isUserSelected)"
    }
}
