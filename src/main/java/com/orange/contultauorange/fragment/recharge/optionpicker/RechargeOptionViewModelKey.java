package com.orange.contultauorange.fragment.recharge.optionpicker;

import dagger.internal.d_2;

public final class RechargeOptionViewModelKey implements z8.a_2 {

    /**
     * Built from the name string; keep both in step.
     */
    public static String viewModelKey() {
        return d_2.e(RechargeOptionViewModelName.viewModelName());
    }
}
