/*
 * Returns the fully qualified name of RechargePaymentTypeViewModel as a constant string.
 */
package com.orange.contultauorange.fragment.recharge.paymenttype;

public final class RechargePaymentTypeViewModelName {
    public static String viewModelName() {
        return "com.orange.contultauorange.fragment.recharge.paymenttype.RechargePaymentTypeViewModel";
    }
}
