/*
 * Returns the fully qualified name of RechargeMsisdnDestinationViewModel as a constant string.
 */
package com.orange.contultauorange.fragment.recharge.msisdnDestination;

public final class RechargeMsisdnDestinationViewModelName {
    public static String viewModelName() {
        return "com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationViewModel";
    }
}
