/*
 * Entry point the generated component is cast to when injecting RechargeResultFragment.
 */
package com.orange.contultauorange.fragment.recharge.result;

public interface RechargeResultFragmentInjector {
    void injectRechargeResultFragment(RechargeResultFragment rechargeResultFragment);
}
