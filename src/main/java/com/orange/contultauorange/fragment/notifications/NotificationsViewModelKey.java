/*
 * Returns the notifications view model's class name as its key, statically or through
 * Provider.get, failing fast if the name is null.
 */
package com.orange.contultauorange.fragment.notifications;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsViewModelKey implements Provider<String> {

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(NotificationsViewModelName.getViewModelClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
