/*
 * Returns the More view model's class name as its key, failing fast on null.
 */
package com.orange.contultauorange.fragment.more;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MoreViewModelKey {

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(MoreViewModelName.getViewModelClassName());
    }
}
