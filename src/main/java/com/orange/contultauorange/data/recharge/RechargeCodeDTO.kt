/*
 * Pairs a recharge code with its destinationMsisdn; both are non-null strings, though either may
 * be empty.
 */
package com.orange.contultauorange.data.recharge

data class RechargeCodeDTO(val rechargeCode: String, val destinationMsisdn: String)
