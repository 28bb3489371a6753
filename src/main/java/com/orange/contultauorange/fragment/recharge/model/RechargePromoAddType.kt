/*
 * Enumerates four fixed string values, each equal to its own constant name and exposed through
 * value.
 */
package com.orange.contultauorange.fragment.recharge.model

enum class RechargePromoAddType(val value: String) {
    MyOrangeAndroid(value = "MyOrangeAndroid"),
    MyOrangeRechargeHomeAndroid(value = "MyOrangeRechargeHomeAndroid"),
    MyOrangeRechargeThankYouAndroid(value = "MyOrangeRechargeThankYouAndroid"),
    MyOrangeRechargeChoosePaymentMethodAndroid(value = "MyOrangeRechargeChoosePaymentMethodAndroid")
}
