/*
 * Groups two nullable keys with the manual and automatic payment DTOs. Any of the four may be
 * absent, so each needs a null check.
 */
package app.recharge.model

import com.orange.contultauorange.data.recharge.RechargeCardAutomaticResponseDTO
import com.orange.contultauorange.data.recharge.RechargeCardManualResponseDTO

data class RechargeResponseModel(
    val rechargeKey: String?,
    val recurrentRechargeKey: String?,
    val manualPaymentResponse: RechargeCardManualResponseDTO?,
    val automaticPaymentResponse: RechargeCardAutomaticResponseDTO?
)
