/*
 * Declares the call that fills the injected fields of a RechargeAddressFragment.
 */
package com.orange.contultauorange.fragment.recharge.address;

public interface RechargeAddressFragmentInjector {
    void injectRechargeAddressFragment(RechargeAddressFragment fragment);
}
