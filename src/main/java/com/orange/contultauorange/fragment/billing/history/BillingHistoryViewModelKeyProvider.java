/*
 * Provides the BillingHistoryViewModel class name as a Provider of String; the static getter and
 * get() both return it after a non-null check.
 */
package com.orange.contultauorange.fragment.billing.history;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingHistoryViewModelKeyProvider implements Provider<String> {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(BillingHistoryViewModelClassName.className());
    }
    @Override
    public String get() {
        return getViewModelKey();
    }
}
