/*
 * Wraps one nullable error code string; as a data class, it compares by that value.
 */
package com.orange.contultauorange.fragment.alvanex.model

data class JalnetecRedeemErrorCodeDTO(val errorCode: String?)
