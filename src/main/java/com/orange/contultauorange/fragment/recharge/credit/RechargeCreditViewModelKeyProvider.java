package com.orange.contultauorange.fragment.recharge.credit;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeCreditViewModelKeyProvider implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides("com.orange.contultauorange.fragment.recharge.credit.RechargeCreditViewModel");
    }

    @Override
    public String get() {
        return provide();
    }
}
