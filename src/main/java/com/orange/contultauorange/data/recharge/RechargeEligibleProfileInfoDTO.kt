/*
 * Holds a profile's nullable customer fields alongside a non-null list of msisdn entries.
 */
package com.orange.contultauorange.data.recharge

data class RechargeEligibleProfileInfoDTO(
		val customerName: String?,
		val customerNumber: String?,
		val customerBillDay: String?,
		val msisdns: List<RechargeEligibleMsisdnEntryDTO>
		)
