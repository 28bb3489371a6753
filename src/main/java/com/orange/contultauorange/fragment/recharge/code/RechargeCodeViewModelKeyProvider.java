package com.orange.contultauorange.fragment.recharge.code;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeCodeViewModelKeyProvider implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides("com.orange.contultauorange.fragment.recharge.code.RechargeCodeViewModel");
    }

    @Override
    public String get() {
        return provide();
    }
}
