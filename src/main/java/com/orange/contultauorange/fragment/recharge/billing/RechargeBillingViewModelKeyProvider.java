package com.orange.contultauorange.fragment.recharge.billing;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeBillingViewModelKeyProvider implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides("com.orange.contultauorange.fragment.recharge.billing.RechargeBillingViewModel");
    }

    @Override
    public String get() {
        return provide();
    }
}
