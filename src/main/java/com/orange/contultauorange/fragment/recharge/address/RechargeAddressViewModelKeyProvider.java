/*
 * Supplies the name from RechargeAddressViewModelClassName, either through the static provide() or
 * through get() as a String Provider.
 */
package com.orange.contultauorange.fragment.recharge.address;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RechargeAddressViewModelKeyProvider implements Provider<String> {
    /**
     * The not-null check cannot fail here, because the name is a constant literal.
     */
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(RechargeAddressViewModelClassName.get());
    }

    @Override
    public String get() {
        return provide();
    }
}
