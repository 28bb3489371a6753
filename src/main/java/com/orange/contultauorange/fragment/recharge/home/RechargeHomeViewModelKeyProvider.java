package com.orange.contultauorange.fragment.recharge.home;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeHomeViewModelKeyProvider implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides("com.orange.contultauorange.fragment.recharge.home.RechargeHomeViewModel");
    }

    @Override
    public String get() {
        return provide();
    }
}
