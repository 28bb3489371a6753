/*
 * Entry point the generated component is cast to when injecting RechargeSummaryFragment.
 */
package com.orange.contultauorange.fragment.recharge.summary;

public interface RechargeSummaryInjector {
    void injectRechargeSummaryFragment(RechargeSummaryFragment rechargeSummaryFragment);
}
