package com.orange.contultauorange.fragment.recharge.history;

public interface RechargeHistoryFragmentInjector {

    void injectRechargeHistoryFragment(RechargeHistoryFragment fragment);
}
