/*
 * Pairs a required prepay flag with a recharge-in-progress flag that may be null.
 */
package com.orange.contultauorange.data.recharge

data class RechargeMsisdnIsPrepayDTO(
		val isPrepay: Boolean,
		val rechargeInProgress: Boolean?
		)
