/*
 * Contract through which the Hilt component injects the msisdnDestination fragment's dependencies.
 */
package com.orange.contultauorange.fragment.recharge.msisdnDestination;

public interface RechargeMsisdnDestinationFragmentInjector{

    void injectRechargeMsisdnDestinationFragment(RechargeMsisdnDestinationFragment rechargeMsisdnDestinationFragment);
}
