/*
 * Wraps one nullable merchantTransactionId, so readers must handle null before using it.
 */
package com.orange.contultauorange.data.recharge

data class RechargeCardAutomaticResponseDTO(val merchantTransactionId: String?)
