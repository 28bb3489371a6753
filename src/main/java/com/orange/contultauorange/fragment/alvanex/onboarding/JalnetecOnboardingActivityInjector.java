/*
 * Declares the call that fills the injected fields of a JalnetecOnboardingActivity.
 */
package com.orange.contultauorange.fragment.alvanex.onboarding;

public interface JalnetecOnboardingActivityInjector {
    void inject(JalnetecOnboardingActivity activity);
}
