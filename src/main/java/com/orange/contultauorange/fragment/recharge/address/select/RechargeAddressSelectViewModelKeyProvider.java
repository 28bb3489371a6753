/*
 * Supplies the name from RechargeAddressSelectViewModelClassName, through the static provide() or
 * through get() as a String Provider.
 */
package com.orange.contultauorange.fragment.recharge.address.select;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RechargeAddressSelectViewModelKeyProvider implements Provider<String> {
    /**
     * Static, so callers can get the name without an instance; the not-null check on that literal
     * cannot fail.
     */
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(RechargeAddressSelectViewModelClassName.get());
    }

    @Override
    public String get() {
        return provide();
    }
}
