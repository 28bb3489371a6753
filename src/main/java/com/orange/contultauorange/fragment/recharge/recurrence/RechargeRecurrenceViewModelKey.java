package com.orange.contultauorange.fragment.recharge.recurrence;

public final class RechargeRecurrenceViewModelKey implements z8.a_2 {

    /**
     * Derived from the name string; change them together.
     */
    public static String viewModelKey() {
        return dagger.internal.d_2.e(RechargeRecurrenceViewModelName.viewModelName());
    }
}
