/*
 * Provides the view model name as a String. checkNotNullFromProvides throws a NullPointerException
 * on null, and get simply delegates to the static method.
 */
package com.orange.contultauorange.fragment.recharge.msisdnDestination;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeMsisdnDestinationViewModelKey implements Provider<String> {

    public static String viewModelKey() {
        return Preconditions.checkNotNullFromProvides(RechargeMsisdnDestinationViewModelName.viewModelName());
    }

    @Override
    public String get() {
        return viewModelKey();
    }
}
