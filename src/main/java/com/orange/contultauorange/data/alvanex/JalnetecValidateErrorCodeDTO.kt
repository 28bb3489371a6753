/*
 * Wraps a single nullable AddressErrorCode so that it can sit in a list.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecValidateErrorCodeDTO(
    val errorCode: AddressErrorCode?,
)
