package com.orange.contultauorange.fragment.recharge.otp;

import dagger.internal.d_2;

public final class RechargeOtpViewModelKey implements z8.a_2 {

    /**
     * Depends on the name string; changing one means changing both.
     */
    public static String viewModelKey() {
        return d_2.e(RechargeOtpViewModelName.viewModelName());
    }
}
