/*
 * Supplies the name from JalnetecTutorialViewModelClassName through a String Provider. The
 * not-null check cannot fail, because the value is a constant literal.
 */
package com.orange.contultauorange.fragment.alvanex.onboarding;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JalnetecTutorialViewModelKeyProvider implements Provider<String> {
    public String get() {
        return Preconditions.checkNotNullFromProvides(JalnetecTutorialViewModelClassName.get());
    }
}
