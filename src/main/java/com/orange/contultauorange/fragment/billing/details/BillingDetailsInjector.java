/*
 * Declares the single call that injects a BillingDetailsFragment's dependencies.
 */
package com.orange.contultauorange.fragment.billing.details;

public interface BillingDetailsInjector {
    void injectBillingDetailsFragment(final BillingDetailsFragment fragment);
}
