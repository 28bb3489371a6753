/*
 * Declares the single call that injects a BillingHistoryFilterFragment's dependencies.
 */
package com.orange.contultauorange.fragment.billing.history.filter;

public interface BillingHistoryFilterInjector {
    void injectBillingHistoryFilterFragment(final BillingHistoryFilterFragment fragment);
}
