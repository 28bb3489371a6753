/*
 * Implemented by the fragment component to inject members into a BillingRomcardWebViewFragment.
 */
package com.orange.contultauorange.fragment.billing.romcard;

public interface BillingRomcardWebViewFragmentInjector {
    void injectBillingRomcardWebViewFragment(BillingRomcardWebViewFragment fragment);
}
