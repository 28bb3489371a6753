package com.orange.contultauorange.fragment.billing.payment.result;

import dagger.internal.d_2;

import z8.a_2;

public final class PaymentResultViewModelKey implements a_2 {
    /**
     * Built from PaymentResultViewModelClassName, so the two strings change together.
     */
    public static String provide() {
        return d_2.e(PaymentResultViewModelClassName.className());
    }
}
