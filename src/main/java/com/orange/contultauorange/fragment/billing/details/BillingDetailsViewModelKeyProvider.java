/*
 * Provides the BillingDetailsViewModel class name as a Provider of String; the static getter and
 * get() both return it after a non-null check.
 */
package com.orange.contultauorange.fragment.billing.details;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingDetailsViewModelKeyProvider implements Provider<String> {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(BillingDetailsViewModelClassName.className());
    }
    @Override
    public String get() {
        return getViewModelKey();
    }
}
