/*
 * Implemented by the fragment component to inject members into a CronosFragment.
 */
package com.orange.contultauorange.fragment.cronos;

public interface CronosFragmentInjector {
    void injectCronosFragment(CronosFragment fragment);
}
