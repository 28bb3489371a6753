/*
 * Returns the inbox promotions view model's class name as its key, either statically or through
 * Provider.get, failing fast if the name is null.
 */
package com.orange.contultauorange.fragment.inbox;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxPromotionsViewModelKey implements Provider<String> {

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(InboxPromotionsViewModelName.getViewModelClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
