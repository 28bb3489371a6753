/*
 * Declares the call that fills the injected fields of a JalnetecTncFragment.
 */
package com.orange.contultauorange.fragment.alvanex.tnc;

public interface JalnetecTncFragmentInjector {
    void inject(JalnetecTncFragment fragment);
}
