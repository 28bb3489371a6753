/*
 * Exposes the Romcard billing view model's class name as a Provider; get delegates to provide,
 * which rejects null.
 */
package com.orange.contultauorange.fragment.billing.romcard;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingRomcardViewModelKey implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(BillingRomcardViewModelClassName.className());
    }
    @Override
    public String get() {
        return provide();
    }
}
