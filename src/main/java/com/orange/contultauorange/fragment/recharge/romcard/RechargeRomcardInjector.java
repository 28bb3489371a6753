/*
 * Entry point the generated component is cast to when injecting RechargeRomcardWebViewFragment.
 */
package com.orange.contultauorange.fragment.recharge.romcard;

public interface RechargeRomcardInjector {
    void injectRechargeRomcardWebViewFragment(RechargeRomcardWebViewFragment rechargeFragment);
}
