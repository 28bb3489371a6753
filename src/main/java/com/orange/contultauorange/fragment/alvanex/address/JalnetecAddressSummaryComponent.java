/*
 * Declares the single method a component offers for injecting a JalnetecAddressSummaryFragment.
 */
package com.orange.contultauorange.fragment.alvanex.address;

public interface JalnetecAddressSummaryComponent {
    void injectJalnetecAddressSummaryFragment(JalnetecAddressSummaryFragment fragment);
}
