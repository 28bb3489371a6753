/*
 * Pairs a msisdn with an eligibility flag; both may be null.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecEligibleMsisdnDTO(
    val msisdn: String?,
    val eligible: Boolean?,
)
