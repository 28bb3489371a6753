/*
 * Holds a single nullable email string.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecVoucherUserInfoDTO(
    val email: String?
)
