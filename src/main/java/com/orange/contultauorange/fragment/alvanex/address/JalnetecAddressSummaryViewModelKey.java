/*
 * Returns the address summary view model's class name as its key, failing fast if that name is
 * null.
 */
package com.orange.contultauorange.fragment.alvanex.address;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JalnetecAddressSummaryViewModelKey {

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(JalnetecAddressSummaryViewModelName.getViewModelClassName());
    }
}
