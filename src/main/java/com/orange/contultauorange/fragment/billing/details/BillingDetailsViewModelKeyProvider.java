package com.orange.contultauorange.fragment.billing.details;

import dagger.internal.d_2;

import z8.ViewModelKeyProvider;

public final class BillingDetailsViewModelKeyProvider implements ViewModelKeyProvider {
    /**
     * The key is derived only from BillingDetailsViewModelClassName.className().
     */
    public static String getViewModelKey() {
        return d_2.e(BillingDetailsViewModelClassName.className());
    }
}
