/*
 * Exposes the BillingViewModel class name as a Provider of String; the static getter and get()
 * return the same value after a non-null check.
 */
package com.orange.contultauorange.fragment.billing;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingViewModelKeyProvider implements Provider<String> {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(BillingViewModelClassName.className());
    }
    @Override
    public String get() {
        return getViewModelKey();
    }
}
