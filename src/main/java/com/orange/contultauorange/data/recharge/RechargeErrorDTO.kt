/*
 * Carries a recharge failure as an optional request id, message and code, each of which may be
 * null.
 */
package com.orange.contultauorange.data.recharge

data class RechargeErrorDTO(
		val rechargeRequestId: String?,
		val errorMessage: String?,
		val erroCode: String?
		)
