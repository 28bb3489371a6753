/*
 * Gathers the inputs of one recharge transaction, from option and amount to payment, address and
 * schedule choices, in one model whose fields all default to null.
 */
package app.recharge.model

import com.orange.contultauorange.data.recharge.RechargePaymentDTO

/**
 * msisdnSource and creditAmount are var, so they can be set after construction, and as data-class
 * properties they still count in equals and hashCode.
 */
data class RechargeTransactionModel(
        val rechargeType: String? = null,
        val optionId: Int? = null,
        val amountInEuro: Int? = null,
        val recurrenceConfirmation: Boolean? = null,
        val skipThisMonth: Boolean? = null,
        val msisdnDestination: String? = null,
        val payment: RechargePaymentDTO? = null,
        val addressData: AddressModel? = null,
        val userInfo: UserDetailsAddressModel? = null,
        val rechargeNow: Boolean? = null,
        val scheduleRechargeOnDate: Int? = null,
        val code: String? = null,
        val canActivateRecurrence: Boolean? = null,
        var msisdnSource: String? = null,
        var creditAmount: Double? = null,
        val acceptMultipleRecharge: Boolean? = null
)
