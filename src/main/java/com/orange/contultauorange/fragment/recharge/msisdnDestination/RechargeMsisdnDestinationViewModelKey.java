package com.orange.contultauorange.fragment.recharge.msisdnDestination;

import dagger.internal.d_2;

public final class RechargeMsisdnDestinationViewModelKey implements z8.a_2 {

    /**
     * Derived from the name string, so both must change together.
     */
    public static String viewModelKey() {
        return d_2.e(RechargeMsisdnDestinationViewModelName.viewModelName());
    }
}
