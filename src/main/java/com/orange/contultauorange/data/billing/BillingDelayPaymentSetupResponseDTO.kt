/*
 * Wraps delay-payment setup data under a nullable data field.
 */
package com.orange.contultauorange.data.billing

data class BillingDelayPaymentSetupResponseDTO(
    val data: BillingDelayPaymentDTO?
)
