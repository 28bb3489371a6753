/*
 * Groups a payment URL, a payment record and RomcardFormDataDTO; any of the three may be null.
 */
package com.orange.contultauorange.data.recharge

data class RechargeCardManualResponseDTO(
    val paymentUrl: String?,
    val payment: RechargeCardManualPaymentResponseDTO?,
    val formData: RomcardFormDataDTO?,
)
