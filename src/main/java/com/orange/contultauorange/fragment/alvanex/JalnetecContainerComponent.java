/*
 * Declares the single method a component offers for injecting a JalnetecContainerFragment.
 */
package com.orange.contultauorange.fragment.alvanex;

public interface JalnetecContainerComponent {
    void injectJalnetecContainerFragment(JalnetecContainerFragment fragment);
}
