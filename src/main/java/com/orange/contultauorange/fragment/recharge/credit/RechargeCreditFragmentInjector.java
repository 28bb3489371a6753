package com.orange.contultauorange.fragment.recharge.credit;

public interface RechargeCreditFragmentInjector {

    void injectRechargeCreditFragment(RechargeCreditFragment fragment);
}
