/*
 * Pairs a PaymentResultInfo for each key with hasRecurrence and hasRecharge flags, all required.
 */
package app.recharge.model

import com.orange.contultauorange.payment.PaymentResultInfo

data class RechargeResultKeyInfoModel(
    val rechargeKeySuccess: PaymentResultInfo,
    val rechargeRecurrenceKeySuccess: PaymentResultInfo,
    val hasRecurrence: Boolean,
    val hasRecharge: Boolean
)
