/*
 * Exposes the Cronos pager view model's class name as a Provider; get delegates to provide, which
 * rejects null.
 */
package com.orange.contultauorange.fragment.cronos;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CronosPagerViewModelKey implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(CronosPagerViewModelClassName.className());
    }

    @Override
    public String get() {
        return provide();
    }
}
