/*
 * Returns the payment result view model's fully qualified class name as a constant string.
 */
package com.orange.contultauorange.fragment.billing.payment.result;

public final class PaymentResultViewModelClassName {
    public static String className() {
        return "com.orange.contultauorange.fragment.billing.payment.result.PaymentResultViewModel";
    }
}
