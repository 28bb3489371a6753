/*
 * Groups fullName, cnp, companyName and fiscalCode; all are nullable and none has a default.
 */
package com.orange.contultauorange.data.recharge.addresses

data class RechargeUserAddressDTO(
    val fullName: String?,
    val cnp: String?,
    val companyName: String?,
    val fiscalCode: String?
)
