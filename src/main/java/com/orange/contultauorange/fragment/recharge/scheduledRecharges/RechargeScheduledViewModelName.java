/*
 * Returns the fixed, fully qualified scheduled recharges view model class name for the key
 * provider.
 */
package com.orange.contultauorange.fragment.recharge.scheduledRecharges;

public final class RechargeScheduledViewModelName {
    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.recharge.scheduledRecharges.RechargeScheduledViewModel";
    }
}
