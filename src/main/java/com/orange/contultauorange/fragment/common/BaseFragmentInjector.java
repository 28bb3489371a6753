/*
 * Implemented by the fragment component to inject members into a BaseFragment.
 */
package com.orange.contultauorange.fragment.common;

public interface BaseFragmentInjector {
    void inject(BaseFragment fragment);
}
