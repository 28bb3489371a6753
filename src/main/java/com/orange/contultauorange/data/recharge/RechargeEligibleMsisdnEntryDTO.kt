/*
 * Both fields are nullable, so checkOtp has three states: true, false and null.
 */
package com.orange.contultauorange.data.recharge

data class RechargeEligibleMsisdnEntryDTO(
    val msisdn: String?,
    val checkOtp: Boolean?,
)
