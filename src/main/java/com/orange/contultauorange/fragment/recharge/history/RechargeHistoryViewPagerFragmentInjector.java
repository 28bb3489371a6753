package com.orange.contultauorange.fragment.recharge.history;

public interface RechargeHistoryViewPagerFragmentInjector {

    void injectRechargeHistoryViewPagerFragment(RechargeHistoryViewPagerFragment fragment);
}
