/*
 * Provides the Cronos view model's class name; get delegates to provide, which rejects a null
 * value.
 */
package com.orange.contultauorange.fragment.cronos;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CronosViewModelKey implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(CronosViewModelClassName.className());
    }

    @Override
    public String get() {
        return provide();
    }
}
