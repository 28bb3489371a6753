package com.orange.contultauorange.fragment.recharge.history;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeHistoryViewModelKeyProvider implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides("com.orange.contultauorange.fragment.recharge.history.RechargeHistoryViewModel");
    }

    @Override
    public String get() {
        return provide();
    }
}
