package com.orange.contultauorange.fragment.recharge.optionpicker;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeOptionViewModelKey implements Provider<String> {

    /**
     * Built from the name string; keep both in step.
     */
    public static String viewModelKey() {
        return Preconditions.checkNotNullFromProvides(RechargeOptionViewModelName.viewModelName());
    }

    @Override
    public String get() {
        return viewModelKey();
    }
}
