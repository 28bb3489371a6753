/*
 * Returns the fixed, fully qualified summary view model class name, read by
 * RechargeSummaryViewModelKey.
 */
package com.orange.contultauorange.fragment.recharge.summary;

public final class RechargeSummaryViewModelName {
    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryViewModel";
    }
}
