package com.orange.contultauorange.fragment.recharge.recurrence;

/**
 * Contract through which the Hilt component injects the recurrence fragment's dependencies.
 */
public interface RechargeRecurrenceFragmentInjector{

    void injectRechargeRecurrenceFragment(RechargeRecurrenceFragment rechargeRecurrenceFragment);
}
