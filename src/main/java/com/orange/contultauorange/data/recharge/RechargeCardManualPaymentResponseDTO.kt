/*
 * Same single nullable merchantTransactionId shape, nested as
 * RechargeCardManualResponseDTO.payment.
 */
package com.orange.contultauorange.data.recharge

data class RechargeCardManualPaymentResponseDTO(val merchantTransactionId: String?)
