/*
 * Returns the fixed, fully qualified result view model class name, read by
 * RechargeResultViewModelKey.
 */
package com.orange.contultauorange.fragment.recharge.result;

public final class RechargeResultViewModelName {
    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.recharge.result.RechargeResultViewModel";
    }
}
