/*
 * Declares the one call that injects a BillingHistoryFragment's dependencies.
 */
package com.orange.contultauorange.fragment.billing.history;

public interface BillingHistoryInjector {
    void injectBillingHistoryFragment(final BillingHistoryFragment fragment);
}
