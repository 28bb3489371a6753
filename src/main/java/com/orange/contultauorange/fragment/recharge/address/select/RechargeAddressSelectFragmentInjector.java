/*
 * Declares the call that fills the injected fields of a RechargeAddressSelectFragment.
 */
package com.orange.contultauorange.fragment.recharge.address.select;

public interface RechargeAddressSelectFragmentInjector {
    void injectRechargeAddressSelectFragment(RechargeAddressSelectFragment fragment);
}
