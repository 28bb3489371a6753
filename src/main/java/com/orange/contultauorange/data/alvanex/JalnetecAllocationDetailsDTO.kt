/*
 * Groups allocation detail fields; every property is nullable, so callers must handle absent
 * values.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecAllocationDetailsDTO(
    val userInfo: JalnetecVoucherUserInfoDTO?,
    val errorCode: JalnetecAllocationError?,
    val msisdn: String?,
    val secondaryMsisdn: String?,
    val deliveryInfo: JalnetecDeliveryInfoDTO?
)
