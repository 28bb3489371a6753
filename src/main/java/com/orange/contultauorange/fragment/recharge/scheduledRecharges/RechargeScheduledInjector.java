/*
 * Entry point the generated component is cast to when injecting RechargeScheduledFragment.
 */
package com.orange.contultauorange.fragment.recharge.scheduledRecharges;

public interface RechargeScheduledInjector {
    void injectRechargeScheduledFragment(RechargeScheduledFragment rechargeFragment);
}
