/*
 * Holds one recharge entry as an immutable data class, so it gets value equality and copy; only
 * id, msisdnSource and ronAmount are non-null, so consumers must null-check every other field.
 */
package com.orange.contultauorange.data.recharge

import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory

data class RechargeEntryDTO(
		val id: String,
		val optionId: String?,
		val optionName: String?,
		val creditName: String?,
		val date: String?,
		val rechargeDate: String?,
		val msisdnSource: String,
		val msisdnDestination: String?,
		val status: RechargeStatus?,
		val reason: String?,
		val type: String?,
		val billedMsisdn: String?,
		val downloadBillUrl: String?,
		val ronAmount: String,
		val code: String?,
		val paymentByCard: Boolean?,
		val euroAmount: Int?,
		val optionCategory: RechargeOptionCategory?
		)
