package com.orange.contultauorange.fragment.recharge.billing;

public interface RechargeBillingFragmentInjector {

    void injectRechargeBillingFragment(RechargeBillingFragment fragment);
}
