/*
 * Implemented by the fragment component to inject members into a CronosPagerFragment.
 */
package com.orange.contultauorange.fragment.cronos;

public interface CronosPagerFragmentInjector {
    void injectCronosPagerFragment(CronosPagerFragment fragment);
}
