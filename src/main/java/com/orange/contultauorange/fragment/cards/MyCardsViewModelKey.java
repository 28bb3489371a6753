/*
 * Provides the cards view model's class name; get delegates to provide, which rejects a null
 * value.
 */
package com.orange.contultauorange.fragment.cards;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyCardsViewModelKey implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(MyCardsViewModelClassName.className());
    }
    @Override
    public String get() {
        return provide();
    }
}
