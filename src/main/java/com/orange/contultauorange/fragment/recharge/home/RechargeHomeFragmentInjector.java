package com.orange.contultauorange.fragment.recharge.home;

public interface RechargeHomeFragmentInjector {

    void injectRechargeHomeFragment(RechargeHomeFragment fragment);
}
