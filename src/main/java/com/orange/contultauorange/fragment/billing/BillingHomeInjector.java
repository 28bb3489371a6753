/*
 * Declares the single injection entry point for a BillingHomeFragment.
 */
package com.orange.contultauorange.fragment.billing;

public interface BillingHomeInjector {
    void injectBillingHomeFragment(final BillingHomeFragment fragment);
}
