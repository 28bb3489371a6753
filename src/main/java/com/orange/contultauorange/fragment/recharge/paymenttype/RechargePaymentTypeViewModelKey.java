package com.orange.contultauorange.fragment.recharge.paymenttype;

import dagger.internal.d_2;

public final class RechargePaymentTypeViewModelKey implements z8.a_2 {

    /**
     * Built from the name string; the two must stay aligned.
     */
    public static String viewModelKey() {
        return d_2.e(RechargePaymentTypeViewModelName.viewModelName());
    }
}
