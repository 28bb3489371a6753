/*
 * Pairs a nullable JalnetecPrizeStatusType status with a nullable AddressErrorCode.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecAllocateAddressResponseDTO(
    val status: JalnetecPrizeStatusType?,
    val errorCode: AddressErrorCode?
)
