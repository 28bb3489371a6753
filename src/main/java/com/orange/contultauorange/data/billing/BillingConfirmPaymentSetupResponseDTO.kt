/*
 * Wraps BillingConfirmPaymentDTO under data, which may itself be null.
 */
package com.orange.contultauorange.data.billing

data class BillingConfirmPaymentSetupResponseDTO(
    val data: BillingConfirmPaymentDTO?
)
