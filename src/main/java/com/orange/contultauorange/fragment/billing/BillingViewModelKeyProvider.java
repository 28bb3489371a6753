package com.orange.contultauorange.fragment.billing;

import dagger.internal.d_2;

import z8.ViewModelKeyProvider;

public final class BillingViewModelKeyProvider implements ViewModelKeyProvider {
    /**
     * The key depends only on BillingViewModelClassName.className(), so it changes whenever that
     * string changes.
     */
    public static String getViewModelKey() {
        return d_2.e(BillingViewModelClassName.className());
    }
}
