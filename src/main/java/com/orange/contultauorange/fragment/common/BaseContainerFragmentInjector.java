/*
 * Implemented by the fragment component to inject members into a BaseContainerFragment.
 */
package com.orange.contultauorange.fragment.common;

public interface BaseContainerFragmentInjector {
    void inject(BaseContainerFragment fragment);
}
