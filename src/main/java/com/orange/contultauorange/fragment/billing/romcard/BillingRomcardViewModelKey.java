package com.orange.contultauorange.fragment.billing.romcard;

import dagger.internal.d_2;

import z8.a_2;

public final class BillingRomcardViewModelKey implements a_2 {
    /**
     * Built from BillingRomcardViewModelClassName, so the two strings change together.
     */
    public static String provide() {
        return d_2.e(BillingRomcardViewModelClassName.className());
    }
}
