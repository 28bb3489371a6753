/*
 * Declares the one call that fills a BillingFullScreenContainerFragment's dependencies.
 */
package com.orange.contultauorange.fragment.billing;

public interface BillingFullScreenInjector {
    void injectBillingFullScreenContainerFragment(final BillingFullScreenContainerFragment fragment);
}
