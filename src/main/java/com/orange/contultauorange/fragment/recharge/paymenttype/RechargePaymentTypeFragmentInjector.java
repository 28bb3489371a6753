package com.orange.contultauorange.fragment.recharge.paymenttype;

/**
 * Contract through which the Hilt component injects the payment type fragment's dependencies.
 */
public interface RechargePaymentTypeFragmentInjector{

    void injectRechargePaymentTypeFragment(RechargePaymentTypeFragment r);
}
