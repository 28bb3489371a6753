/*
 * Pairs a non-null msisdn with its Double creditValue; these entries fill
 * RechargeEligibleMsisdnsDTO.msisdnCreditInfos.
 */
package com.orange.contultauorange.data.recharge

data class RechargeEligibleCreditInfoDTO(val msisdn: String, val creditValue: Double)
