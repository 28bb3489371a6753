/*
 * Entry point the generated component is cast to when injecting
 * RechargeTransferMsisdnDestFragment.
 */
package com.orange.contultauorange.fragment.recharge.transfer;

public interface RechargeTransferMsisdnDestInjector {
    void injectRechargeTransferMsisdnDestFragment(RechargeTransferMsisdnDestFragment rechargeFragment);
}
