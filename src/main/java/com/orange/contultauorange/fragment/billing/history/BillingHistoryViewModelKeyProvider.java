package com.orange.contultauorange.fragment.billing.history;

import dagger.internal.d_2;

import z8.ViewModelKeyProvider;

public final class BillingHistoryViewModelKeyProvider implements ViewModelKeyProvider {
    /**
     * The key depends only on BillingHistoryViewModelClassName.className().
     */
    public static String getViewModelKey() {
        return d_2.e(BillingHistoryViewModelClassName.className());
    }
}
