package com.orange.contultauorange.fragment.recharge.optionpicker;

public interface RechargeOptionFragmentInjector{

    /**
     * Invoked at most once per fragment, through the base's inject().
     */
    void injectRechargeOptionFragment(RechargeOptionFragment r);
}
