/*
 * Declares the call that fills the injected fields of a JalnetecTutorialFragment.
 */
package com.orange.contultauorange.fragment.alvanex.onboarding;

public interface JalnetecTutorialFragmentInjector {
    void inject(JalnetecTutorialFragment fragment);
}
