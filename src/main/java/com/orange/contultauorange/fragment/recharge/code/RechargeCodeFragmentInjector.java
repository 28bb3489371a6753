package com.orange.contultauorange.fragment.recharge.code;

public interface RechargeCodeFragmentInjector {

    void injectRechargeCodeFragment(RechargeCodeFragment fragment);
}
