/*
 * Contract through which the Hilt component injects the OTP fragment's dependencies.
 */
package com.orange.contultauorange.fragment.recharge.otp;

public interface RechargeOtpFragmentInjector{

    void injectRechargeOtpFragment(RechargeOtpFragment rechargeOtpFragment);
}
