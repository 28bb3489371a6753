/*
 * Declares the single method a component offers for injecting a JalnetecAddressFragment.
 */
package com.orange.contultauorange.fragment.alvanex.address;

public interface JalnetecAddressComponent {
    void injectJalnetecAddressFragment(JalnetecAddressFragment fragment);
}
